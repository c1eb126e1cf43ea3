/*
 * Broadcast receiver that finishes the login activity whenever it receives a broadcast, ignoring
 * the intent's contents.
 */
package com.lornetec.bbtclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginFinishReceiver extends BroadcastReceiver
{
	final LoginActivity activity;

	public LoginFinishReceiver(final LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.finish();
	}
}
