/*
 * Passes a click on to the viewer activity's saveImage, using the activity given at construction.
 */
package com.lornetec.bbtclient;

import android.view.View;

class BigImageClickListener implements View.OnClickListener
{

	final ViewBigImageActivity activity;

	BigImageClickListener(final ViewBigImageActivity viewBigImageActivity)
	{
		this.activity = viewBigImageActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.saveImage();
	}
}
