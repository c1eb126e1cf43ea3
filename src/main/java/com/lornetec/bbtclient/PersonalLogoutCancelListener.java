/*
 * Button listener for the logout prompt's cancel button: it only dismisses the dialog and leaves
 * the login state untouched.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class PersonalLogoutCancelListener implements DialogInterface.OnClickListener {
	final PersonalLogoutClickListener parent;
	
	PersonalLogoutCancelListener(PersonalLogoutClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
