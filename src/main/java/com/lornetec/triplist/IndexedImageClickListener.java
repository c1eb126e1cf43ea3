package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

class IndexedImageClickListener implements View.OnClickListener
{
	final TravelNotesAdapter adapter;
	private final int imageIndex;

	IndexedImageClickListener(TravelNotesAdapter adapter, int imageIndex)
	{
		this.adapter = adapter;
		this.imageIndex = imageIndex;
	}

	public void onClick(View view)
	{
		// bigImageIndex takes the tapped slot's index, and bigImageSource is 2, as for the single photo.
		this.adapter.app.bigImageIndex = this.imageIndex;
		this.adapter.app.bigImageSource = 2;
		Intent intent = new Intent(this.adapter.context, ViewBigImageActivity.class);
		this.adapter.activity.startActivity(intent);
	}
}
