package com.lornetec.triplist;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener
{
	final AppUpdater updater;

	UpdateDismissListener(AppUpdater updater)
	{
		this.updater = updater;
	}

	/**
	 * Only closes the prompt. Nothing is downloaded, and updateAvailable stays as set.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
