/*
 * Link handler on the login screen that opens the password-recovery activity, leaving the login
 * screen on the back stack.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class GetPasswordOpenListener implements View.OnClickListener
{
	final LoginActivity activity;

	GetPasswordOpenListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(activity, GetPasswordActivity.class);
		activity.startActivity(intent);
	}
}
