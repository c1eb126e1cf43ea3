/*
 * Save button of the charge save-reminder popup. It closes the popup. An entry with an empty name
 * or amount gets a reminder toast. Otherwise it saves chargeEditInfo with the finish flag set.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeEditSaveClickListener implements OnClickListener {
    final ChargeEditActivity activity;
    
    ChargeEditSaveClickListener(ChargeEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
	  	// The popup is closed before validation, so it is gone even when the check below fails and
	  	// only the toast remains.
	  	if (activity.saveRemindPopup != null && activity.saveRemindPopup.isShowing()) {
	            activity.saveRemindPopup.dismiss();
	            activity.saveRemindPopup = null;
	        }
	  	// The check reads chargeEditInfo, not the text views. For example, name "Taxi" with money
	  	// "" shows the toast, and nothing is sent.
	  	if(activity.chargeEditInfo.getName().equals("")||activity.chargeEditInfo.getMoney().equals("")){
	  		activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveremind_check));	  		
	  	}else{
	  		// editMode 1 goes through createCharge, any other mode through updateCharge. The true
	  		// flag asks to close the screen on success.
	  		if (activity.editMode == 1) {
	  			activity.createCharge(activity.chargeEditInfo.getPlanSid(),  
	  					activity.chargeEditInfo.getDayth(), activity.chargeEditInfo.getName(), activity.chargeEditInfo.getMoney(), true);
	  		} else {
	  			activity.updateCharge(activity.chargeEditInfo.getPlanSid(), activity.chargeEditInfo.getCostId(), activity.chargeEditInfo.getDayth(), 
	  					activity.chargeEditInfo.getName(), activity.chargeEditInfo.getMoney(), true);
	  		}
	  	}
    }
}
