/*
 * Back button of the custom currency screen. With empty input it closes the screen at once.
 * Otherwise it inflates a save-reminder layout, attaches save and discard listeners to its
 * buttons, and shows it as a popup centred on the screen root. The popup is stored in
 * activity.popupWindow. The save and discard listeners receive this listener as their parent and
 * reach the popup through it to dismiss it.
 */
package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

class ChargeCurrencyCustomBackClickListener implements OnClickListener {
    final ChargeCurrencyCustomActivity activity;
    private final EditText textInput;
    
    ChargeCurrencyCustomBackClickListener(ChargeCurrencyCustomActivity activity, EditText textInput) { 
    	this.activity = activity;
    	this.textInput = textInput; 
    }

    public void onClick(View v) {
    	// Only an exactly empty string closes the screen directly; input of a single space " "
    	// still counts as text and brings up the popup.
    	if(textInput.getText().toString().equals("")) {
    		activity.finish();
        }else {
        	View popView = activity.getLayoutInflater().inflate(R.layout.activity_charge_currencycustom_saveremind, null);
    		Button saveBtn = (Button) popView.findViewById(R.id.charge_currencycustom_activity_saveremind_save);
    		// If the layout has no such button, the popup simply shows without a save handler.
    		if(saveBtn != null) {
    			saveBtn.setOnClickListener(new ChargeCurrencyCustomSaveClickListener(this, textInput));
    	    }
    		
    		Button discardBtn = (Button) popView.findViewById(R.id.charge_currencycustom_activity_saveremind_withoutsave);
    		if(discardBtn != null) {
    			discardBtn.setOnClickListener(new ChargeCurrencyCustomDiscardClickListener(this));
    	    }
    		
    		// A new popup is built on every back press with text. It replaces whatever
    		// activity.popupWindow held before.
    		activity.popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	activity.popupWindow.setFocusable(true);
        	activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.charge_currencycustom_root), Gravity.CENTER, 0, 0);
        }
    }
}
