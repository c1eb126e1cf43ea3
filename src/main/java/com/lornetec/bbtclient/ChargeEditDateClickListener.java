/*
 * Forwards a click to showDatePicker with the activity's root layout and the clicked view.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.TextView;

/**
 * Opens the date picker for the clicked view, which must be a TextView.
 */
class ChargeEditDateClickListener implements View.OnClickListener{
	
	final ChargeEditActivity activity;
ChargeEditDateClickListener(ChargeEditActivity activity){
	this.activity=activity;
}
	
	
	@Override
	public void onClick(View v) {
		// Any other kind of view fails here with ClassCastException.
		this.activity.showDatePicker(activity.rootLayout, (TextView) v);		
	}

}
