/*
 * Login button handler mirroring the QQ one: it checks the network, re-registers the login
 * receiver, sets sinaAction to 0 and opens SinaWeiboActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class SinaLoginListener implements View.OnClickListener
{
	final LoginActivity activity;

	SinaLoginListener(LoginActivity activity)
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
			// Unregistering may throw when no receiver is registered yet; that exception is
			// ignored before registering again.
			try
			{
				activity.unregisterLoginReceiver();
			}
			catch (Exception ex)
			{
			}
			activity.registerLoginReceiver();
			activity.app.sinaAction = 0;
			Intent intent = new Intent(activity, SinaWeiboActivity.class);
			activity.startActivity(intent);
		}
	}
}
