/*
 * Click listener that asks for logout confirmation in an alert dialog whose texts come from string
 * resources. The positive button runs the logout listener, and the negative button only dismisses
 * the dialog.
 */
package com.lornetec.bbtclient;

import android.app.AlertDialog;
import android.view.View;

class PersonalLogoutClickListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	PersonalLogoutClickListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both button listeners receive this object and reach the activity through its activity
		// field.
		new AlertDialog.Builder(this.activity).setMessage(
				this.activity.getResources().getString(R.string.personal_activity_exittip))
				.setPositiveButton(
						this.activity.getResources().getString(R.string.personal_activity_exitbtnok),
						new PersonalLogoutConfirmListener(this))
				.setNegativeButton(
						this.activity.getResources().getString(
								R.string.personal_activity_exitbtncancel),
						new PersonalLogoutCancelListener(this)).show();
	}
}
