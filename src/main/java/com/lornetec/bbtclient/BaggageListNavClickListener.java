/*
 * Opens BaggageListActivity on click, then finishes the edit screen so it does not remain on the
 * back stack beneath the list.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class BaggageListNavClickListener implements View.OnClickListener
{

	final BaggageEditActivity activity;

	BaggageListNavClickListener(final BaggageEditActivity baggageEditActivity)
	{
		this.activity = baggageEditActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, BaggageListActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
