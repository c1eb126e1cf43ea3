/*
 * Supplies grid cells for a list of PhotoItem objects and tracks which photos the user has
 * selected. Each cell loads its image through ImageLoader with a PhotoGridImageCallback, which
 * uses the path stored as the view's tag to reject stale results. A check icon and an overlay
 * reflect PhotoItem.selected. A tap toggles selection and keeps selectedCount, selectedPaths and
 * the listener in step, within a limit of nine on loaded plans plus selected photos. Refused taps
 * are reported to the Handler as message 1 for an invalid file and message 0 for a full limit.
 */
package com.lornetec.triplist;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.bbtclient.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter
{
	final String tag = getClass().getSimpleName();
	
    Activity activity;

    List photos;

    /**
     * Optional; when set, it receives the new selectedCount after every toggle.
     */
    SelectionListener selectionListener = null;

    /**
     * Paths of the selected photos, each stored as both key and value and kept in step with
     * selectedCount.
     */
    public Map<String, String> selectedPaths = new HashMap<String, String>();

    /**
     * Number of photos selected through this adapter; it is added to PlanState.loadedPlans.size()
     * to check the nine-photo limit.
     */
    int           selectedCount = 0;

    /**
     * Receives message what 1 when a tapped file fails isValidImage, and what 0 when the limit
     * blocks a new selection.
     */
    Handler       handler;

    ImageLoader imageLoader;

    ImageLoadListener imageCallback = new PhotoGridImageCallback(this); 
    
    public PhotoGridAdapter(Activity activity,
                            List photos,
                            Handler handler)
    {
        this.activity = activity;

        this.photos = photos;

        this.handler = handler;
        
        imageLoader = new ImageLoader();
    }
    
    public void setSelectionListener(SelectionListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    /**
     * A file passes only if it exists and is larger than 1024 bytes; for example, an 800-byte file
     * is rejected.
     */
    private boolean isValidImage(String path)
    {
    	File f = new File(path);
    	
    	if(f.exists() && f.length() > 1024)
    	{
    		return true;    		
    	}
    	else 
    	{
			return false;
		}
    }
    
    @Override
    public int getCount()
    {
        return photos != null ? photos.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	PhotoViewHolder holder = null;
    	
    	if(convertView == null)
    	{
    		holder = new PhotoViewHolder( this );
    		convertView = View.inflate(activity, R.layout.activity_photoitem, null);

    		holder.image = (ImageView) convertView.findViewById( R.id.photoitem_image );
    		holder.checkIcon = (ImageView) convertView.findViewById( R.id.photoitem_isselect );
    		holder.overlay = (RelativeLayout)convertView.findViewById( R.id.photoitem_text );
    		
    		convertView.setTag(holder);
    	}
    	else
    	{
    		holder = (PhotoViewHolder)convertView.getTag();
    	}

        final PhotoItem item = (PhotoItem) photos.get( position );
        final PhotoViewHolder holderTmp = holder;

        String thumbnailPath = item.thumbnailPath;
        String path = item.path;

        // The tag is set before loading so that the callback can tell whether this view still
        // shows this path when the bitmap arrives.
        holder.image.setTag( path );       
        imageLoader.loadImage( holder.image, thumbnailPath, path, imageCallback );
        
        // The icon and overlay are drawn from the item's state, not the view's, because a recycled
        // cell may have shown another photo.
        if ( item.selected )
        {
            holder.checkIcon.setImageResource( R.drawable.photo_grid_check );
            holder.overlay.setBackgroundResource( R.drawable.photo_select );
        }
        else
        {
            holder.checkIcon.setImageResource( R.drawable.photo_grid_uncheck );
            holder.overlay.setBackgroundColor( Color.TRANSPARENT );
        }

        // A new listener replaces the old one on every bind, capturing this binding's position,
        // item and holder.
        holder.image.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String path = ((PhotoItem) photos.get( position )).path;

                if(!isValidImage( path ))
                {
                	// An invalid file is never toggled; only message what 1 is sent.
                	Message.obtain( handler, 1 ).sendToTarget();
                }
                else
                {
                	// at most 9 photos in total, counting those already loaded
                	if ( (PlanState.loadedPlans.size() + selectedCount) < 9 )
	                {
	                    // Below the limit a tap toggles freely. For example, with 3 loaded plans
	                    // and 5 selected photos, 3 + 5 = 8 < 9, so one more photo can be selected,
	                    // bringing the total to 9.
	                    item.selected = !item.selected;
	                    
	                    if ( item.selected )
	                    {
	                        holderTmp.checkIcon.setImageResource( R.drawable.photo_grid_check );
	                        holderTmp.overlay.setBackgroundResource( R.drawable.photo_select );
	
	                        // The count changes before the listener is called, so the listener
	                        // sees the new total.
	                        selectedCount++;
	
	                        if ( selectionListener != null )
	                        {	                        
	                            selectionListener.onSelectionChanged( selectedCount );
	                        }
	                        
	                        selectedPaths.put( path, path );
	                    }
	                    else
	                    {
	                    	holderTmp.checkIcon.setImageResource( R.drawable.photo_grid_uncheck );
	                    	holderTmp.overlay.setBackgroundColor( Color.TRANSPARENT );
	
	                        selectedCount--;
	
	                        if ( selectionListener != null )
	                        {
	                            selectionListener.onSelectionChanged( selectedCount );
	                        }
	                        
	                        selectedPaths.remove( path );
	                    }
	                }
	                else if((PlanState.loadedPlans.size() + selectedCount) >= 9)
	                {
	                    // At or above the limit only deselection is possible. For example, 4
	                    // loaded plans and 5 selected photos give 9, so a tap on an unselected
	                    // photo is refused.
	                    if ( item.selected )	//在已选之中，则取消选择
	                    {
	                        item.selected = false;
	                        
	                        holderTmp.checkIcon.setImageResource( R.drawable.photo_grid_uncheck );
	                        holderTmp.overlay.setBackgroundColor( Color.TRANSPARENT );
	
	                        selectedCount--;
	
	                        if ( selectionListener != null )
	                        {
	                        	selectionListener.onSelectionChanged( selectedCount );
	                        }
	                        
	                        selectedPaths.remove( path );
	                    }
	                    else	//不在批量选择之中，不允许批量选择
	                    {
	                        // The item and the count stay unchanged; only message what 0 is sent.
	                        Message.obtain( handler, 0 ).sendToTarget();
	                    }
	                }
                }
            }
        });

        return convertView;
    }
}
