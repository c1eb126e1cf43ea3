/*
 * Handles the update prompt's confirm button: it closes the prompt, then opens the download
 * dialog, which starts the download.
 */
package com.lornetec.triplist;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final AppUpdater updater;

	UpdateConfirmListener(AppUpdater updater)
	{
		this.updater = updater;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.updater.showDownloadDialog();
	}
}
