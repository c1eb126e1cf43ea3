/*
 * Puts a loaded cover bitmap into an album row's image view, scaled to the intrinsic size of the
 * view's background drawable. It does this only when the view's tag still matches the path passed
 * back with the bitmap, and it logs a mismatch or a null input.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class AlbumImageCallback implements ImageLoadListener
{

    final AlbumAdapter adapter;

    AlbumImageCallback(AlbumAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... params)
    {
        if ( (imageView != null) && (bmp != null) )
        {
            // The first extra parameter is taken as the image path and compared with the tag that
            // AlbumAdapter set, so results for rows recycled in the meantime are rejected.
            String path = (String) params[0];

            if ( (path != null) && path.equals( (String) imageView.getTag() ) )
            {
                // The target size comes from the background drawable, so the view needs a
                // background with an intrinsic size.
                Bitmap bm = Bitmap.createScaledBitmap(bmp, imageView.getBackground().getIntrinsicWidth(), imageView.getBackground().getIntrinsicHeight(), false);
                
                imageView.setImageBitmap( bm );                
            }
            else
            {
                Log.e( adapter.tag, "callback, bmp not match" );
            }
        }
        else
        {
            Log.e( adapter.tag, "callback, bmp null" );
        }
    }
}
