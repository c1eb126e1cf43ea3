/*
 * Handles the progress dialog's cancel button: it closes the dialog and sets the flag that stops
 * the download loop.
 */
package com.lornetec.triplist;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener
{
	final AppUpdater updater;

	DownloadCancelListener(AppUpdater updater)
	{
		this.updater = updater;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.updater.cancelled = true;
	}
}
