package com.lornetec.bbtclient;

import android.view.View;

/**
 * Flips the trip menu layout according to its open flag.
 */
class MyTripEditToggleListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	MyTripEditToggleListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.tripMenuLayout.isOpen) {
			activity.tripMenuLayout.open();
		} else {
			activity.tripMenuLayout.close();
		}
	}
}
