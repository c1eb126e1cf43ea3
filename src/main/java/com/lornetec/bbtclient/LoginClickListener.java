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
			if (activity.accountEdit.getText().toString().equals(""))
			{
				activity.showToast(activity.getResources().getString(R.string.login_activity_account_inputtip));
			}
			else if (activity.passwordEdit.getText().toString().equals(""))
			{
				activity.showToast(activity.getResources().getString(R.string.login_activity_password_inputtip));
			}
			else
			{
				activity.app.username = activity.accountEdit.getText().toString();
				activity.app.password = activity.passwordEdit.getText().toString();
				activity.progressView.setVisibility(View.VISIBLE);
				new Thread(new LoginTask(this)).start();
			}
		}
	}
}
