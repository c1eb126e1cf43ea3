/*
 * Opens the registration screen and finishes the login activity, so leaving registration does not
 * return to login.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class RegisterOpenListener implements View.OnClickListener
{
	final LoginActivity activity;

	RegisterOpenListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(activity, RegistActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
