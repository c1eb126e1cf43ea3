/*
 * Opens the custom baggage screen, passing the edit screen's baggage list as a serializable extra
 * under "BaggageList", then finishes the edit screen.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义行李的动作监听器
 *
 */
class BaggageCustomClickListener implements View.OnClickListener {
	final BaggageEditActivity activity;

	BaggageCustomClickListener(BaggageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BaggageCustomActivity.class);
    	
		// A null list is replaced by an empty one, so the receiving screen finds a list in the
		// extra rather than null.
		if (activity.baggageList == null) {
			activity.baggageList = new ArrayList<>();
		}
		
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("BaggageList", activity.baggageList);
    	intent.putExtras(bundle);
    	
		activity.startActivity(intent);
		activity.finish();
	}
}
