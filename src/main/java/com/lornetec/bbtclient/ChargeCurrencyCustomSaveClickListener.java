/*
 * Save button of the save-reminder popup. It closes the popup, then submits the current input as
 * the plan currency through activity.submitCurrency. It does not check for empty text; the back
 * listener only shows this popup after it has found the text non-empty.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ChargeCurrencyCustomSaveClickListener implements OnClickListener {
    final ChargeCurrencyCustomBackClickListener parentListener;
    private final EditText text;
    
    ChargeCurrencyCustomSaveClickListener(ChargeCurrencyCustomBackClickListener parentListener, EditText text) { 
    	this.parentListener = parentListener;
    	this.text = text; 
    }

    public void onClick(View v) {
    	if (parentListener.activity.popupWindow != null && parentListener.activity.popupWindow.isShowing()) {
			parentListener.activity.popupWindow.dismiss();
			parentListener.activity.popupWindow = null;
		}

		// The text is read when Save is tapped, not when the popup was opened.
		String planCurrency = text.getText().toString();
		parentListener.activity.submitCurrency(planCurrency);
    }
}
