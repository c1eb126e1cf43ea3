/*
 * Back button handler that finishes the login activity without logging in.
 */
package com.lornetec.bbtclient;

import android.view.View;

class LoginBackListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginBackListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
