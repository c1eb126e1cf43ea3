/*
 * Click listener that closes the cost popup, gives the trip's day list to the app object as
 * currentPlanDays and opens the sort screen with request code 2.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class SortPositionClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	SortPositionClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.costPopup.dismiss();
		this.activity.app.currentPlanDays = this.activity.tripList;
		Intent newIntent = new Intent(this.activity, SortPositionActivity.class);
		this.activity.startActivityForResult(newIntent, 2);
	}
}
