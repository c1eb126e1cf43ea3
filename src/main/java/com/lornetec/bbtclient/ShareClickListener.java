package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	ShareClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The share fields are copied from currentTrip before ShareActivity starts. shareMode
		// becomes true and shareFlag becomes false together. The popup is dismissed only after the
		// start.
		activity.costPopupOpen = false;
		activity.app.shareMode = true;
		activity.app.shareCity = activity.app.currentTrip.getCity();
		activity.app.shareCountry = activity.app.currentTrip.getCountry();
		activity.app.shareStartDate = activity.app.currentTrip.getStartDate();
		activity.app.shareFlag = false;
		Intent shareIntent = new Intent(activity, ShareActivity.class);
		activity.startActivity(shareIntent);
		activity.costPopup.dismiss();
	}
}
