/*
 * Dialog button handler that dismisses the dialog before calling the activity's save, so the
 * dialog is gone first.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class EditPlanNameDialogListener implements DialogInterface.OnClickListener {
	final EditPlanNameActivity activity;

	EditPlanNameDialogListener(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.save();
	}

}
