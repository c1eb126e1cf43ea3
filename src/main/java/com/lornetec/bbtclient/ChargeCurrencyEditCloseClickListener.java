/*
 * Close button of the currency picker. It finishes the screen without saving or setting a result,
 * so the caller gets the default cancelled result.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeCurrencyEditCloseClickListener implements OnClickListener {
    final ChargeCurrencyEditActivity activity;
    
    ChargeCurrencyEditCloseClickListener(ChargeCurrencyEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.finish();
    }
}
