/*
 * Background task that fetches the update information into the main activity's versionInfoJson and
 * posts message 0 to the given handler.
 */
package com.lornetec.bbtclient;

import android.os.Handler;

class UpdateCheckTask implements Runnable
{
	final MainActivity activity;
	private final Handler handler;

	UpdateCheckTask(MainActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	public void run()
	{
		// If the request throws, the exception is swallowed and no message is sent, so the handler
		// never runs.
		try
		{
			activity.versionInfoJson = com.lornetec.triplist.HttpUtil.get("https://www.tripsite.example/api/update/android", activity.app);
			handler.sendEmptyMessage(0);
		}
		catch (Exception ex)
		{
		}
	}
}
