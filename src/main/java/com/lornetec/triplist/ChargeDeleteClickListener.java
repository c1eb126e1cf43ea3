package com.lornetec.triplist;

import android.app.AlertDialog;
import android.view.View;

import com.lornetec.bbtclient.R;

/**
 * Asks for confirmation before deleting the charge item at groupPosition/childPosition. The confirm
 * handler receives the item's code, not its positions.
 */
class ChargeDeleteClickListener implements View.OnClickListener {
	final ChargeListAdapter panel;
	private final int groupPosition;
	private final int childPosition;

	ChargeDeleteClickListener(ChargeListAdapter adapter, int groupPosition, int childPosition) {
		this.panel = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View view) {
		// The popup menu is closed before the dialog opens.
		this.panel.popElectMenu.dismiss();
		this.panel.popElectMenu = null;

		// The code is read now, while groupPosition/childPosition still refer to the clicked item.
		String c = ((ChargeItem) ((TripInfo) this.panel.groups.get(groupPosition))
				.getItems().get(childPosition)).getCode();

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
