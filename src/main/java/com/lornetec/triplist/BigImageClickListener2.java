package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

class BigImageClickListener2 implements View.OnClickListener
{
	final TravelNotesAdapter adapter;

	BigImageClickListener2(TravelNotesAdapter mtpa)
	{
		this.adapter = mtpa;
	}

	public void onClick(View view)
	{
		// Both values are set before startActivity. bigImageIndex is 0 for the single photo.
		this.adapter.app.bigImageIndex = 0;
		this.adapter.app.bigImageSource = 2;
		Intent intent = new Intent(this.adapter.context, ViewBigImageActivity.class);
		this.adapter.activity.startActivity(intent);
	}
}
