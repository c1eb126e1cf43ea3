/*
 * Click listener that sends every click to the activity's submitBaggage with the fixed action
 * string "confirm".
 */
package com.lornetec.bbtclient;

import android.view.View;

class BaggageCustomConfirmListener implements View.OnClickListener {
	final BaggageCustomActivity activity;
	
	BaggageCustomConfirmListener(BaggageCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitBaggage("confirm");
	}
}
