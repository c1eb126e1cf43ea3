/*
 * Puts a loaded bitmap into a grid cell's image view, scaled to the intrinsic size of the view's
 * background drawable. It does this only when the view's tag still equals the path passed back as
 * the first extra parameter.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class PhotoGridImageCallback implements ImageLoadListener
{
    final PhotoGridAdapter adapter;

    PhotoGridImageCallback(PhotoGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... params)
    {
        if ( (imageView != null) && (bmp != null) )
        {
            String path = (String) params[0];

            if ( (path != null) && path.equals( (String) imageView.getTag() ) )
            {
                // Any exception while scaling or setting the bitmap, such as one from a view with
                // no background, is caught and ignored, and the cell keeps its current image.
                try
                {
                	Bitmap bm = Bitmap.createScaledBitmap(bmp, imageView.getBackground().getIntrinsicWidth(), imageView.getBackground().getIntrinsicHeight(), false);
                    
                    imageView.setImageBitmap( bm ); 
                }
                catch(Exception e)
                {
                }
            }
            else
            {
                // A mismatch means the cell was rebound to another photo before loading finished,
                // so the bitmap is not applied.
                Log.e( adapter.tag, "callback, bmp not match" );
            }
        }
        else
        {
            Log.e( adapter.tag, "callback, bmp null" );
        }
    }
}
