/*
 * Skip button handler: starts the main activity only if the app records it as not yet started,
 * then always finishes this screen so it leaves the back stack.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class FlashSkipListener implements View.OnClickListener
{
	final FlashActivity activity;

	FlashSkipListener(FlashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.app.mainActivityStarted)
		{
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
