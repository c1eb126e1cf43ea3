/*
 * Dismisses the adapter's popup menu and clears the field so later code sees no open menu.
 */
package com.lornetec.triplist;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final ChargeListAdapter adapter;

	DialogCloseListener(ChargeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.popElectMenu.dismiss();
		this.adapter.popElectMenu = null;
	}
}
