/*
 * Click listener whose only action is to dismiss the popup window it was given when created.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.PopupWindow;

class PersonalPopupDismissListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	private final PopupWindow popup;
	
	PersonalPopupDismissListener(PersonalActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
