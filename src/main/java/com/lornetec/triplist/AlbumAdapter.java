/*
 * Supplies list rows for a list of Album objects, one row per album showing its name, photo count
 * and the first photo as a cover. Rows are recycled through an AlbumViewHolder kept as the
 * inflated view's tag. Cover images go through ImageLoader with an AlbumImageCallback, which
 * applies a bitmap only if the image view's tag still equals the path it was loaded for.
 */
package com.lornetec.triplist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
    final String tag = getClass().getSimpleName();

    Activity activity;

    List     albums;

    ImageLoader imageLoader;
    
	ImageLoadListener imageCallback = new AlbumImageCallback( this );
        
    public AlbumAdapter(Activity activity, List albums)	
    {
        this.activity = activity;

        this.albums = albums;
        
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount()
    {
        // A null album list is reported as zero rows instead of throwing.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	AlbumViewHolder holder = null;
    	
    	if(convertView == null)
    	{
    		holder = new AlbumViewHolder( this );
    		convertView = View.inflate(activity, R.layout.activity_photoalbumitem, null);

    		holder.thumbnail = (ImageView) convertView.findViewById( R.id.photoalbumitem_image );
    		holder.checkIcon = (ImageView) convertView.findViewById( R.id.photoalbumitem_isselect );
    		holder.nameText = (TextView) convertView.findViewById( R.id.photoalbumitem_name );
    		holder.countText = (TextView) convertView.findViewById( R.id.photoalbumitem_count );
    		
    		convertView.setTag(holder);
    	}
    	else
    	{
    		holder = (AlbumViewHolder)convertView.getTag();
    	}

    	Album album = (Album)albums.get( position );
    	
    	// Album rows never show the selection mark, so it is hidden on every bind, recycled views
    	// included.
    	holder.checkIcon.setVisibility( View.GONE );

        holder.nameText.setText( album.name );

        // The count is shown with a fixed suffix appended; for example, a count of 12 is shown as
        // "12张".
        holder.countText.setText( album.count + "张" );

        if(album.photos != null && album.photos.size() > 0)
        {        		
        	String thumbnailPath = ((PhotoItem)album.photos.get(0)).thumbnailPath;
        	String path = ((PhotoItem)album.photos.get(0)).path;
        	
        	// The full path is stored as the tag before loading starts. AlbumImageCallback
        	// compares its first extra parameter with this tag, so a bitmap that arrives after the
        	// row was rebound to another album is dropped.
        	holder.thumbnail.setTag( path );
        	
        	// Only the first photo is used as the cover, and its thumbnailPath may be null when
        	// the media store had no thumbnail for it.
        	imageLoader.loadImage( holder.thumbnail, thumbnailPath, path, imageCallback );
        }
        else
        {
        	// Clears a thumbnail and the pending path left behind by a recycled row when this
        	// album has no photos.
        	holder.thumbnail.setTag( null );
        	holder.thumbnail.setImageBitmap( null );
        }

        return convertView;
    }
    
}
