/*
 * Login button handler that checks the network, then that account and password are non-empty,
 * showing a toast for the first failed check. When all pass it copies both values into the shared
 * app object, shows the waiting bar and starts LoginTask on a new thread.
 */
package com.lornetec.bbtclient;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (!activity.app.isNetworkAvailable(activity))
		{
			activity.showToast(activity.getResources().getString(R.string.main_activity_notconnecttip));
		}
		else
		{
			if (activity.accountField.getText().toString().equals(""))
			{
				activity.showToast(activity.getResources().getString(R.string.login_activity_account_inputtip));
			}
			else if (activity.passwordField.getText().toString().equals(""))
			{
				activity.showToast(activity.getResources().getString(R.string.login_activity_password_inputtip));
			}
			else
			{
				// LoginTask reads these fields from the app object, so they must be set before the
				// thread starts.
				activity.app.username = activity.accountField.getText().toString();
				activity.app.password = activity.passwordField.getText().toString();
				activity.waitingBar.setVisibility(View.VISIBLE);
				new Thread(new LoginTask(this)).start();
			}
		}
	}
}
