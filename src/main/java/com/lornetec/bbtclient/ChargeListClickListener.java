/*
 * Click listener that closes the trip list's cost popup, records origin 1 in the shared app object
 * and then opens the charge list screen.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ChargeListClickListener implements View.OnClickListener {
	final MyTripListActivity activity;
	
	ChargeListClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is reset together with the dismiss, so the activity's record of the popup
		// matches its real state.
		activity.costPopupOpen = false;
		activity.costPopup.dismiss();
		// chargeListOrigin is set before the new activity starts.
		activity.app.chargeListOrigin = 1;
		Intent chargeListIntent = new Intent(this.activity, ChargeListActivity.class);
		activity.startActivity(chargeListIntent);
	}
}
