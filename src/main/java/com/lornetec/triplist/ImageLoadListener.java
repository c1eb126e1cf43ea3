/*
 * Callback that receives the target view and a loaded bitmap; ImageLoader passes the image URL as
 * the extra argument.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... objects);
}
