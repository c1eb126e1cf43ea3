/*
 * Closes the activity's popup if it is showing, then opens the baggage edit screen. Unlike the
 * confirm-dialog edit path, the list activity is not finished.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class PopupEditClickListener implements View.OnClickListener{

	final BaggageListActivity activity;
	
	PopupEditClickListener(BaggageListActivity activityParam) {
		super();
		activity = activityParam;
	}
	
	public void onClick(View v) {
		if (activity.popup!=null && activity.popup.isShowing()){
			activity.popup.dismiss();
			activity.popup = null;
		}

		final Intent intent = new Intent(activity,BaggageEditActivity.class);
        activity.startActivity(intent);
	}

}
