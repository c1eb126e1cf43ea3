package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;

class PopupShowRunnable implements Runnable {

	final BaggageListActivity activity;
	
	PopupShowRunnable(BaggageListActivity activityParam) {
		super();
		activity = activityParam;
	}

	@Override
	public void run() {
		View v = activity.findViewById(R.id.baggage_list_root);
		// Before layout the root has no size, so the popup waits popupRetryDelay milliseconds and tries
		// again.
		if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0){
			//如果未初始化，就再推迟
			activity.poster.postDelayed(this, activity.popupRetryDelay);
		}else{
			activity.popup.showAtLocation((View) activity.findViewById(R.id.baggage_list_root), Gravity.CENTER, 0, 0);
			// Drops any other pending copy of this retry.
			activity.poster.removeCallbacks(this);
		}
	}

}
