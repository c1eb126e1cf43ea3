/*
 * Handles the confirm button of the mobile-data dialog by recording consent to use mobile data.
 * For "view" it shows the waiting layout and reloads the baggage list. For "edit" it opens the
 * edit screen and closes the list screen.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;
import android.content.Intent;

class BaggageDialogConfirmListener implements DialogInterface.OnClickListener{
	final BaggageListActivity activity;
	private final String action;
	
	BaggageDialogConfirmListener(BaggageListActivity activity, String action) {
		super();
		this.activity = activity;
		this.action = action;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		// With mobileDataChoice 1, the loader fetches from the server whenever a network is available.
		activity.app.mobileDataChoice = 1;
		
		if(action ==  "view"){
			//用户确定查看
			activity.setContentView(R.layout.loaddatawaiting);
			activity.loadData();
		}else if(action == "edit"){
			//用户确定编辑
			Intent intent = new Intent(activity,BaggageEditActivity.class);
	        activity.startActivity(intent);
	        // The list activity is closed, so returning from editing does not land back on it.
	        activity.finish();
		}
	}

}
