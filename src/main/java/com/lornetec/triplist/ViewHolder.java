/*
 * Caches a grid cell's ImageView in the view tag so PhotoGridAdapter2 skips repeated lookups.
 */
package com.lornetec.triplist;

import android.widget.ImageView;

class ViewHolder {

	public ImageView imageView;

	final PhotoGridAdapter2 adapter;

	ViewHolder(PhotoGridAdapter2 adapter) {
		this.adapter = adapter;
	}

}
