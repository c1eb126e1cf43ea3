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
		// The share fields are copied from currentPlan before ShareActivity starts. flagD
		// becomes true and flagH becomes false together. The popup is dismissed only after the
		// start.
		activity.costPopupOpen = false;
		activity.app.flagD = true;
		activity.app.stringE = activity.app.currentPlan.getName();
		activity.app.stringF = activity.app.currentPlan.getSid();
		activity.app.stringG = activity.app.currentPlan.getCover();
		activity.app.flagH = false;
		Intent shareIntent = new Intent(activity, ShareActivity.class);
		activity.startActivity(shareIntent);
		activity.costPopup.dismiss();
	}
}
