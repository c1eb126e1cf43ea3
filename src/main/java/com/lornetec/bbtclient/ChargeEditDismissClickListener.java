/*
 * Cancel button of the date-wheel popup. It closes the popup and clears activity.dateSetPopup,
 * leaving the date line and dayth as they were.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeEditDismissClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditDismissClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.dateSetPopup.dismiss();
		activity.dateSetPopup = null; 
    }
}
