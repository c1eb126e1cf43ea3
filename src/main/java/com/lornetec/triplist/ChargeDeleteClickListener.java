package com.lornetec.triplist;

import android.app.AlertDialog;
import android.view.View;

import com.lornetec.bbtclient.R;

/**
 * Asks for confirmation before deleting the charge item at position0/position1. The confirm
 * handler receives the item's code, not its positions.
 */
class ChargeDeleteClickListener implements View.OnClickListener {
	final ChargeListAdapter panel;
	private final int position0;
	private final int position1;

	ChargeDeleteClickListener(ChargeListAdapter adapter, int pos0, int pos1) {
		this.panel = adapter;
		this.position0 = pos0;
		this.position1 = pos1;
	}

	public void onClick(View view) {
		// The popup menu is closed before the dialog opens.
		this.panel.popElectMenu.dismiss();
		this.panel.popElectMenu = null;

		// The code is read now, while position0/position1 still refer to the clicked item.
		String c = ((ChargeItem) ((TripInfo) this.panel.groups.get(position0))
				.getItems().get(position1)).getCode();

		AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.context);
		builder.setTitle(R.string.charge_list_activity_deleteremind_text);
		builder.setPositiveButton(
				R.string.charge_list_activity_deleteremind_yes,
				new ChargeDeleteConfirmListener(this, c));
		builder.setNegativeButton(
				R.string.charge_list_activity_deleteremind_no,
				new DismissDialogListener(this));

		try {
			builder.create().show();
		} catch (Exception ex) {

		}
	}

}
