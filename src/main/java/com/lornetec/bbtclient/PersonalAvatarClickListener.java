/*
 * Passes every click on PersonalActivity's avatar straight to its avatar menu.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PersonalAvatarClickListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	PersonalAvatarClickListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the avatar menu with the clicked view.
		activity.showAvatarMenu(v);
	}
}
