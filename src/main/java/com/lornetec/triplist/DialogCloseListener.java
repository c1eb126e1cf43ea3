package com.lornetec.triplist;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final ChargeListAdapter activity;

	DialogCloseListener(ChargeListAdapter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The field is cleared after dismissing, so it stays null until another popup is assigned.
		this.activity.popElectMenu.dismiss();
		this.activity.popElectMenu = null;
	}
}
