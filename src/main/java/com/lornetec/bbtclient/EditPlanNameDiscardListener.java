/*
 * Dismisses the dialog, hides the keyboard, then ends the edit screen through finishWithResult
 * with false, unlike EditPlanNameHandler, which passes true.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class EditPlanNameDiscardListener implements DialogInterface.OnClickListener {

	final EditPlanNameActivity activity;

	EditPlanNameDiscardListener(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.hideKeyboard();
		activity.finishWithResult(false);
	}

}
