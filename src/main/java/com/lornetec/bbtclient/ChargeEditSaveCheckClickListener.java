/*
 * Leaves the charge edit screen through the save check. Unsaved edits, as judged by
 * activity.isChanged on the date, item and amount views, bring up the save-reminder popup. With no
 * edits the screen closes straight away.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

class ChargeEditSaveCheckClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditSaveCheckClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	TextView dateText = (TextView) activity.rootLayout.findViewById(R.id.charge_edit_line1_date);
		EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
		EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		if (activity.isChanged(dateText, itemText, amountText)) {
			activity.showSaveRemindPopup();
		} else {
			Intent intent = activity.getIntent();
            // It returns RESULT_FIRST_USER rather than the finish button's RESULT_OK, so the
            // caller can tell which button closed the screen.
            activity.setResult(Activity.RESULT_FIRST_USER, intent);
            
			activity.finish();
		}
    }
}
