/*
 * Dialog button handler that only dismisses the dialog, whatever button index it receives.
 */
package com.lornetec.triplist;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ChargeDeleteClickListener deleteListener;

	DismissDialogListener(ChargeDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
