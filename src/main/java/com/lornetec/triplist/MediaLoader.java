/*
 * Builds an in-memory album list from the device's external image media store, grouping images by
 * bucket id. loadAlbums first fills a map from image id to thumbnail file path. It then walks
 * every image row, creating an Album for each new bucket and appending a PhotoItem whose
 * thumbnailPath comes from that map. getAlbums reloads when forced or not yet loaded, and returns
 * the cached albums in a new list. init must be called with a Context before any load, because
 * every query goes through its ContentResolver.
 */
package com.lornetec.triplist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaLoader
{
	/**
	 * Created lazily on the first getInstance call and then kept in this static field for the life
	 * of the process.
	 */
	private static MediaLoader instance;
    
    final String tag = getClass().getSimpleName();
    
    /**
     * Maps an image id, as a decimal string, to its thumbnail file path. Entries are only added or
     * overwritten, never removed.
     */
    HashMap thumbnails = new HashMap();
    
    /**
     * Maps a bucket id to its Album and is cleared at the start of each loadAlbums.
     */
    HashMap albums = new HashMap();
    
    /**
     * Set after a complete loadAlbums, so later getAlbums(false) calls reuse the cache.
     */
    boolean loaded = false;
    
    Context context;
    
    ContentResolver resolver;
	
    private MediaLoader()
	{    	
	}
	
	public static MediaLoader getInstance()
	{
		if(instance == null)
		{
			instance = new MediaLoader();
		}
		
		return instance;
	}
	
    private void loadThumbnails()
    {
        String[] projection = { 
        		                 Media._ID,
        		                 Thumbnails.IMAGE_ID,
        		                 Thumbnails.DATA        		                 
        		               };
        		     
        Cursor cursor = resolver.query( Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null );
        
	    // An empty result adds nothing to the map, and the cursor is still closed below.
	    if(cursor.moveToFirst())
	    {
	    	int imageIdCol = cursor.getColumnIndexOrThrow( Thumbnails.IMAGE_ID );
	    	int dataCol = cursor.getColumnIndexOrThrow( Thumbnails.DATA );
	    	
	    	do
	    	{
	    		int imageId = cursor.getInt( imageIdCol );
	    		
	    		String data = cursor.getString( dataCol );
	    		
	    		// The int id is stored as a string key so that it matches the string _ID read in
	    		// loadAlbums; for example, image id 42 is stored under "42".
	    		thumbnails.put( imageId + "", data );
	    	}
	    	while(cursor.moveToNext());
	    }
	    
	    cursor.close();
    }
    
    public List getAlbums(boolean force)
    {
    	// Reloads when force is true or when nothing has been loaded yet; otherwise the cached
    	// albums are returned as they are.
    	if( force || (!force && !loaded) )
    	{
    		loadAlbums();
    	}
        
        // Each call returns a new list in HashMap iteration order, so album order is not fixed.
        // The Album objects in the list are the same ones held in the cache.
        List list = new ArrayList();
        
        Iterator iterator = albums.entrySet().iterator();
        
        while(iterator.hasNext())
        {
        	Map.Entry entry = (Map.Entry)iterator.next();
        	
        	Album album = (Album)entry.getValue();
        	        	
        	list.add( album );
        }
        
    	return list;
    }
    
    public void init(Context context)
    {
    	// The first context passed in is kept; later calls only fetch the resolver again from that
    	// kept context.
    	if(this.context == null)
    	{
    		this.context = context;
    	}
    	
    	resolver = this.context.getContentResolver();
    }
    
    void loadAlbums()
    {
    	// A reload starts from no albums, so photos already held are not added again.
    	albums.clear();
    	
    	// Thumbnails are loaded first because each PhotoItem below looks up its thumbnail path by
    	// image id.
    	loadThumbnails();
        
        String[] columns = { 
        		                Media._ID,
                                Media.DATA,
                                Media.DISPLAY_NAME,
                                Media.TITLE,
                                Media.SIZE,
                                Media.BUCKET_ID,
                                Media.BUCKET_DISPLAY_NAME,
                                Media.PICASA_ID
                           };
        
        Cursor cursor = resolver.query( Media.EXTERNAL_CONTENT_URI, columns, null, null, null );
        
        if(cursor.moveToFirst())
        {
        	int idCol = cursor.getColumnIndexOrThrow( Media._ID );
        	int dataCol = cursor.getColumnIndexOrThrow( Media.DATA );
        	int displayNameCol = cursor.getColumnIndexOrThrow( Media.DISPLAY_NAME );
        	int bucketIdCol = cursor.getColumnIndexOrThrow( Media.BUCKET_ID );
        	int bucketNameCol = cursor.getColumnIndexOrThrow( Media.BUCKET_DISPLAY_NAME );
        	
        	do
        	{
        		String id = cursor.getString( idCol );
        		
        		String displayName = cursor.getString( displayNameCol );
        		
        		String data = cursor.getString( dataCol );
        		
        		//这是一个在本机中的出现过的文件夹ID
        		String bucketId = cursor.getString( bucketIdCol );

        		//这是一个可显示名称的相册一个相册
        		String bucketName = cursor.getString( bucketNameCol );
                
        		// Images with the same bucket id share one Album, and the first image seen sets
        		// its name. For example, three rows in one bucket give a single Album with count 3
        		// and three photos.
        		Album album = (Album)albums.get( bucketId );
        		
        		if(album == null)
        		{
        			album = new Album();
        			
        			album.name = bucketName;
        			
        			album.photos = new ArrayList();
        			
        			albums.put( bucketId, album );
        		}
        		
        		album.count++;
        		
        		PhotoItem photo = new PhotoItem();
        		
        		photo.id = id;
        		
        		photo.displayName = displayName;
        		
        		photo.path = data;
        		
        		// Null when no thumbnail row exists for this image id.
        		photo.thumbnailPath = (String)thumbnails.get( id );
        		
        		album.photos.add( photo );
        	}
        	while(cursor.moveToNext());
        }
        
        cursor.close();
        
        loaded = true;
    }
}
