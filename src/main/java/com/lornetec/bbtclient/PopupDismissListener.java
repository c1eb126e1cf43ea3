/*
 * Dismisses the activity's shared popup when it is showing, then clears the reference so later
 * null checks treat it as gone.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PopupDismissListener implements View.OnClickListener{

	final BaggageListActivity activity;
	
	PopupDismissListener(BaggageListActivity activityParam) {
		super();
		activity = activityParam;
	}

	@Override
	public void onClick(View v) {
		if (activity.popup!=null && activity.popup.isShowing()){
			activity.popup.dismiss();
			activity.popup = null;
		}
	}

}
