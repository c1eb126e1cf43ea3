/*
 * Handles the next button of the charge form. It reads its values from chargeEditInfo rather than
 * from the fields, and it uses the same editMode choice as confirm.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * With both fields filled, this saves the current cost with false, so the screen stays open. The
 * reply handler then clears the fields or steps to the next cost.
 */
class ChargeEditNextClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditNextClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
		EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		// Only an exact empty string counts as empty, so whitespace is sent as a value.
		if(!itemText.getText().toString().equals("")&&!amountText.getText().toString().equals("")){
			if(!itemText.getText().equals("")&&!amountText.getText().equals("")){
		    	// editMode 1 creates a new cost; any other mode updates the one given by
		    	// getCostId.
		    	if (activity.editMode == 1) {
					activity.createCharge(activity.chargeEditInfo.getPlanSid(), activity.chargeEditInfo.getDayth(), activity.chargeEditInfo.getName(),
							activity.chargeEditInfo.getMoney(), false);
				} else {
					activity.updateCharge(activity.chargeEditInfo.getPlanSid(), activity.chargeEditInfo.getCostId(), activity.chargeEditInfo.getDayth(),
							activity.chargeEditInfo.getName(), activity.chargeEditInfo.getMoney(), false);
				}
		    }
		}else{
			// If either field is empty, nothing is sent and both fields are emptied.
			itemText.setText("");
			amountText.setText("");
		}
    }
}
