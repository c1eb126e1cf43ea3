/*
 * On any message, whatever its what, hides the keyboard and ends the edit screen through
 * finishWithResult with true.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class EditPlanNameHandler extends Handler {

	final EditPlanNameActivity activity;

	EditPlanNameHandler(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.hideKeyboard();
		activity.finishWithResult(true);
	}

}
