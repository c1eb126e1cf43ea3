/*
 * Back button handler that finishes the map activity and returns to the previous screen.
 */
package com.lornetec.bbtclient;

import android.view.View;

class GoogleMapBackListener implements View.OnClickListener
{
	final GoogleMapActivity activity;

	GoogleMapBackListener(GoogleMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
