/*
 * Logs the user out. Each stored account key in the bbt_flashactivity preferences is blanked, the
 * login fields on the app object are reset and the avatar bitmap is released. The main screen is
 * then opened in place of this one.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class PersonalLogoutConfirmListener implements DialogInterface.OnClickListener {
	final PersonalLogoutClickListener parent;
	
	PersonalLogoutConfirmListener(PersonalLogoutClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor ed = parent.activity.getSharedPreferences(
				"bbt_flashactivity", Context.MODE_PRIVATE).edit();
		// The keys are overwritten with empty strings rather than removed, so later readers find
		// blank values.
		ed.putString("bbt_user_sid", "");
		ed.putString("bbt_username", "");
		ed.putString("bbt_password", "");
		ed.putString("bbt_user_email", "");
		ed.putString("bbt_user_nickname", "");
		ed.putString("bbt_user_avatar", "");
		ed.putString("bbt_user_token", "");
		ed.commit();
		
		parent.activity.app.loggedIn = false;
		// nickname becomes null, while the other string fields become empty strings.
		parent.activity.app.nickname = null;
		parent.activity.app.username = "";
		parent.activity.app.password = "";
		parent.activity.app.userEmail = "";
		// If avatarBitmap is null, recycle throws, the catch swallows the exception and the field
		// stays null, so logout continues either way.
		try {
			parent.activity.app.avatarBitmap.recycle();
			parent.activity.app.avatarBitmap = null;
		} catch (Exception e) {
			
		}
		parent.activity.app.userToken = "";
		parent.activity.app.userSid = "";
		
		Intent mainIntent = new Intent(parent.activity, MainActivity.class);
		parent.activity.startActivity(mainIntent);
		// finish removes the personal screen, so pressing back from the main screen does not
		// return to it.
		parent.activity.finish();
	}
}
