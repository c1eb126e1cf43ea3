/*
 * Handles the confirm button of a charge delete dialog by dismissing the dialog and passing the
 * captured item code to the adapter's sendDelete.
 */
package com.lornetec.triplist;

import android.content.DialogInterface;

class ChargeDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ChargeDeleteClickListener deletePanel;
	private final String code;

	ChargeDeleteConfirmListener(ChargeDeleteClickListener deletebuttonlistener,
			String code) {
		this.deletePanel = deletebuttonlistener;
		this.code = code;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.deletePanel.panel.sendDelete(code);
	}
}
