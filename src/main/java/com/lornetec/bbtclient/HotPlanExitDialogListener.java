/*
 * Dialog button handler that dismisses the dialog first and then finishes the hot plan activity
 * behind it.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class HotPlanExitDialogListener implements DialogInterface.OnClickListener
{
	final HotPlanActivity activity;

	HotPlanExitDialogListener(HotPlanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
