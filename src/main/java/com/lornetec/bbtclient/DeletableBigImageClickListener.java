/*
 * Passes a click on to the deletable viewer's saveImage; it keeps only the activity reference
 * given to its constructor.
 */
package com.lornetec.bbtclient;

import android.view.View;

class DeletableBigImageClickListener implements View.OnClickListener
{

	final ViewBigImageDeletableActivity activity;

	DeletableBigImageClickListener(final ViewBigImageDeletableActivity viewBigImageActivity)
	{
		this.activity = viewBigImageActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.saveImage();
	}
}
