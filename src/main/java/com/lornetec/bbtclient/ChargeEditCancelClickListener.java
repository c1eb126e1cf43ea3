/*
 * Cancel button of the charge save-reminder popup. It dismisses the popup if it is showing, then
 * finishes the charge edit screen without saving or setting a result.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeEditCancelClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditCancelClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
	  	if (activity.saveRemindPopup != null && activity.saveRemindPopup.isShowing()) {
	            activity.saveRemindPopup.dismiss();
	            activity.saveRemindPopup = null;
	        }
	  	activity.finish();
    }
}
