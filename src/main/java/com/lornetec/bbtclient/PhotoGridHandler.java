/*
 * Main-thread handler that turns the photo grid's message codes into toasts: 0 shows the
 * maximum-selection text, 1 shows the selection-error text, and any other code shows nothing.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class PhotoGridHandler extends Handler {
	final PhotoGridActivity activity;
	
	PhotoGridHandler(PhotoGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showToast(activity.getResources().getString(R.string.photogrid_toast_max));
			break;
		case 1:
			activity.showToast(activity.getResources().getString(R.string.photogrid_msg_selecterror));
			break;
		default:
			break;
		}
	}
}
