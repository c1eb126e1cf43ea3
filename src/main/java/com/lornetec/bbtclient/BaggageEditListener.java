/*
 * Opens the baggage editor on click after a network check. No network shows a toast; mobile data
 * without wifi asks for confirmation first.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class BaggageEditListener implements View.OnClickListener{

	final BaggageListActivity activity;
	BaggageEditListener(BaggageListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(!activity.app.isNetworkAvailable(activity)){
			activity.showToast(activity.getResources().getString(R.string.baggage_list_nophoneconnect));
		}
		else if(!(activity.app.isNetworkAvailable(activity) && !activity.app.isWifiConnected(activity)) || activity.app.mobileDataChoice == 1){
			Intent intent = new Intent(activity,BaggageEditActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		else{
			activity.showMobileDataConfirm("edit");
		}
		
	}

}
