/*
 * Confirm button of the date-wheel popup. The wheel's current index picks a date and day number
 * from chargeEditInfo. The label is written to the date line and the day number is stored as dayth
 * for the next save. Then the popup closes.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import bbt.wheel.widget.WheelView;

class ChargeEditWheelConfirmClickListener implements OnClickListener {
	
	final ChargeEditActivity activity;
    private final WheelView wheelView;
    private final TextView dateText;
    
    ChargeEditWheelConfirmClickListener(ChargeEditActivity activity, WheelView wheelView, TextView dateText) { 
    	this.activity = activity;
    	this.wheelView = wheelView; 
    	this.dateText = dateText;
    }

    public void onClick(View v) {
    	// The same index is used in both getDates and getDayNumbers, so the two lists must line
    	// up. For example, currentItem 2 reads dates.get(2) and dayNumbers.get(2).
    	int currentItem = wheelView.getCurrentItem();
    	
		String date = activity.chargeEditInfo.getDates().get(currentItem);
		dateText.setText("第" + activity.chargeEditInfo.getDayNumbers().get(currentItem) + "天 " + activity.formatDate(date) + " " + activity.getWeekday(date));
		
		// Only dayth changes in chargeEditInfo; name and money stay as they were until saved.
		activity.chargeEditInfo.setDayth(activity.chargeEditInfo.getDayNumbers().get(currentItem));
		
		activity.dateSetPopup.dismiss();
		activity.dateSetPopup = null;
    }
}
