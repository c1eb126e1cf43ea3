/*
 * Opens ChargeCurrencyCustomActivity with request code 0. Its result comes back through the
 * currency picker's onActivityResult.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChargeCurrencyEditCustomClickListener implements OnClickListener {
    final ChargeCurrencyEditActivity activity;
    
    ChargeCurrencyEditCustomClickListener(ChargeCurrencyEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	Intent intent = new Intent(activity, ChargeCurrencyCustomActivity.class);
		activity.startActivityForResult(intent, 0);
    }
}
