/*
 * Caches a grid cell's image, check icon and overlay views, so that PhotoGridAdapter finds them
 * once per inflated cell.
 */
package com.lornetec.triplist;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class PhotoViewHolder
{
	final PhotoGridAdapter adapter;
	
	ImageView     image;
	ImageView checkIcon;
	RelativeLayout overlay;
	
	PhotoViewHolder(PhotoGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
