/*
 * Finish button of the charge edit screen. It fetches the date, item and amount views and asks
 * activity.isChanged whether they hold unsaved edits. If they do, the save-reminder popup is shown
 * and the screen stays open. Otherwise the screen closes with RESULT_OK and its original intent.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

class ChargeEditFinishClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditFinishClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	// The views are looked up in rootLayout on every click rather than kept in fields.
    	TextView dateText = (TextView) activity.rootLayout.findViewById(R.id.charge_edit_line1_date);
		EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
		EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		if (activity.isChanged(dateText, itemText, amountText)) {
			activity.showSaveRemindPopup();
		} else {
			Intent intent = activity.getIntent();
            activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
    }
}
