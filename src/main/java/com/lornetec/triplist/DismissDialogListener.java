package com.lornetec.triplist;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final ChargeDeleteClickListener activity;

	DismissDialogListener(ChargeDeleteClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
