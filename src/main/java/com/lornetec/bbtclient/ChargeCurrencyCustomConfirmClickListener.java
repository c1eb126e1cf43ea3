/*
 * Confirm button of the custom currency screen. Empty input shows a reminder toast. Any other
 * text, spaces included, goes to activity.submitCurrency as the new plan currency.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ChargeCurrencyCustomConfirmClickListener implements OnClickListener {
    final ChargeCurrencyCustomActivity activity;
    private final EditText text;
    
    ChargeCurrencyCustomConfirmClickListener(ChargeCurrencyCustomActivity activity, EditText text) { 
    	this.activity = activity;
    	this.text = text; 
    }

    public void onClick(View v) {
    	if(text.getText().toString().equals("")) {
			activity.showToast(activity.getResources().getString(R.string.charge_currencycustom_activity_checkremind_text));
		} else {
			activity.submitCurrency(text.getText().toString());
		}
    }
}
