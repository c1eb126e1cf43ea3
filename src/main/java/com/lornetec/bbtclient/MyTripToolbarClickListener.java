/*
 * Click listener that passes the clicked toolbar view to showChangeTripPopup on the trip list
 * activity.
 */
package com.lornetec.bbtclient;

import android.view.View;

class MyTripToolbarClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	MyTripToolbarClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showChangeTripPopup(view);
	}
}
