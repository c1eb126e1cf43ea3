/*
 * Login button handler that checks the network, re-registers the activity's login receiver, resets
 * qqAction to 0 and opens QQActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class QqLoginListener implements View.OnClickListener
{
	final LoginActivity activity;

	QqLoginListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.app.isNetworkAvailable(activity))
		{
			activity.showToast(activity.getResources().getString(R.string.main_activity_notconnecttip));
		}
		else
		{
			// Unregistering first, with any exception ignored, keeps a repeated click from
			// registering the receiver twice.
			try
			{
				activity.unregisterLoginReceiver();
			}
			catch (Exception ex)
			{
			}
			activity.registerLoginReceiver();
			activity.app.qqAction = 0;
			Intent intent = new Intent(activity, QQActivity.class);
			activity.startActivity(intent);
		}
	}
}
