/*
 * Checks the charge form when confirm is clicked. With the item or amount field empty it shows a
 * reminder toast; otherwise it creates or updates the charge from chargeEditInfo.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Title confirm button: checks the visible fields, while the request sends the values held in
 * chargeEditInfo.
 */
class ChargeEditConfirmClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditConfirmClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
		EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		// Only an exact empty string counts as missing, so a field of spaces passes. The fields'
		// text is not sent, so chargeEditInfo must already hold it from the text watchers.
		if(itemText.getText().toString().equals("")||amountText.getText().toString().equals("")){
			activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveremind_check));
		}else{
			// Same dispatch as the save button: editMode 1 creates, other modes update. The true
			// flag asks to close the screen on success.
			if (activity.editMode == 1) {
				activity.createCharge(activity.chargeEditInfo.getPlanSid(), activity.chargeEditInfo.getDayth(), activity.chargeEditInfo.getName(),
						activity.chargeEditInfo.getMoney(), true);
			} else {
				activity.updateCharge(activity.chargeEditInfo.getPlanSid(), activity.chargeEditInfo.getCostId(), activity.chargeEditInfo.getDayth(),
						activity.chargeEditInfo.getName(), activity.chargeEditInfo.getMoney(), true);
			}
		}
    }
}
