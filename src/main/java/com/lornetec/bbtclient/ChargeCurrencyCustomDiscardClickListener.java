/*
 * Discard button of the save-reminder popup. It dismisses the popup if it is showing, then
 * finishes the custom currency screen without submitting the typed text.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeCurrencyCustomDiscardClickListener implements OnClickListener {
    final ChargeCurrencyCustomBackClickListener parentListener;
    
    ChargeCurrencyCustomDiscardClickListener(ChargeCurrencyCustomBackClickListener parentListener) { 
    	this.parentListener = parentListener;
    }

    public void onClick(View v) {
    	if (parentListener.activity.popupWindow != null && parentListener.activity.popupWindow.isShowing()) {
            parentListener.activity.popupWindow.dismiss();
            // The field is cleared so the activity holds no reference to a dismissed popup.
            parentListener.activity.popupWindow = null;
        }
		parentListener.activity.finish();
    }
}
