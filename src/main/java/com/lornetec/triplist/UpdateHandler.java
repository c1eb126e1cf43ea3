package com.lornetec.triplist;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
	final AppUpdater updater;

	UpdateHandler(AppUpdater updater)
	{
		super();
		this.updater = updater;
	}

	/**
	 * what 1 updates the bar from updater.progress. What 2 installs and then clears updateAvailable.
	 */
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			this.updater.progressBar.setProgress(this.updater.progress);
			break;
		case 2:
			this.updater.installApk();
			this.updater.app.updateAvailable = false;
			break;
		}
	}
}
