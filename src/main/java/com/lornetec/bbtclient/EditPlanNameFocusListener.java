/*
 * Hides coverLayout when the watched view gains focus; losing focus leaves it as it is, since
 * nothing here shows it again.
 */
package com.lornetec.bbtclient;

import android.view.View;

class EditPlanNameFocusListener implements View.OnFocusChangeListener {

	final EditPlanNameActivity activity;

	EditPlanNameFocusListener(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.coverLayout.setVisibility(View.GONE);
		}
	}

}
