/*
 * Click listener that passes the clicked view to the activity's showCostBagPopup.
 */
package com.lornetec.bbtclient;

import android.view.View;

class MyTripViewClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	MyTripViewClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCostBagPopup(v);
	}
}
