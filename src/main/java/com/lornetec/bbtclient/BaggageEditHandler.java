/*
 * Main-thread handler that ignores what a message holds and, for any message, asks the edit
 * activity to reload its list.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class BaggageEditHandler extends Handler {
	final BaggageEditActivity activity;
	
	BaggageEditHandler(BaggageEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.reloadList();
	}
}
