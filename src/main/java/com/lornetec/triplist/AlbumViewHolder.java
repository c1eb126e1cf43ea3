/*
 * Caches the four child views of one album row, so that AlbumAdapter looks them up only once per
 * inflated view.
 */
package com.lornetec.triplist;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder
{
	final AlbumAdapter adapter;
	
	ImageView thumbnail;
    ImageView checkIcon;
    TextView  nameText;
    TextView  countText;
    
    AlbumViewHolder(AlbumAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
