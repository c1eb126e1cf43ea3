/*
 * Dismisses the baggage list popup on click and clears the activity's popup reference; it does
 * nothing when no popup is showing.
 */
package com.lornetec.bbtclient;

import android.view.View;

class BaggageDismissListener implements View.OnClickListener{

	final BaggageListActivity activity;
	BaggageDismissListener(BaggageListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.popup != null){
			if(activity.popup.isShowing()){
				activity.popup.dismiss();
				activity.popup = null;
			}
		}
	}

}
