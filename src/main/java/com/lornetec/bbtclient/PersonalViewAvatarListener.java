/*
 * Handles the view-avatar choice of PersonalActivity's popup by closing the popup and opening the
 * avatar viewer.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.PopupWindow;

class PersonalViewAvatarListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	private final PopupWindow popup;
	
	PersonalViewAvatarListener(PersonalActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// The popup is dismissed before the avatar viewer opens.
		popup.dismiss();
		activity.openAvatarViewer();
	}
}
