/*
 * Main-thread handler that reloads the trips by calling loadTrips on the activity for any message
 * it receives.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class MyTripHandler extends Handler {
	final MyTripListActivity activity;
	
	MyTripHandler(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadTrips();
	}
}
