/*
 * Click listener that closes the trip list's cost popup, records origin 1 in the shared app object
 * and then opens the baggage list screen.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class BaggageListClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	BaggageListClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is reset together with the dismiss, so the activity's record of the popup
		// matches its real state.
		activity.costPopupOpen = false;
		activity.costPopup.dismiss();
		// baggageListOrigin is set before the new activity starts.
		activity.app.baggageListOrigin = 1;
		Intent baggageListIntent = new Intent(this.activity, BaggageListActivity.class);
		activity.startActivity(baggageListIntent);
	}
}
