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
		// The share fields are copied from currentPlan before ShareActivity starts. sharingOwnPlan
		// becomes true and sharingApp becomes false together. The popup is dismissed only after the
		// start.
		activity.costPopupOpen = false;
		activity.app.sharingOwnPlan = true;
		activity.app.sharePlanName = activity.app.currentPlan.getName();
		activity.app.sharePlanSid = activity.app.currentPlan.getSid();
		activity.app.sharePlanCover = activity.app.currentPlan.getCover();
		activity.app.sharingApp = false;
		Intent shareIntent = new Intent(activity, ShareActivity.class);
		activity.startActivity(shareIntent);
		activity.costPopup.dismiss();
	}
}
