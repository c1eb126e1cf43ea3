/*
 * Confirm button of the travel-notes editor. It closes any intro popup, hides the soft keyboard,
 * shows the sending overlay, then runs the "confirm" action.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 游记编辑界面确认按钮的单击监听器
 *
 */
class TravelNotesConfirmClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	TravelNotesConfirmClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.introPopup != null && activity.introPopup.isShowing()) {
			activity.introPopup.dismiss();
			activity.introPopup = null;
		}
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The overlay is made visible before handleAction, so it is already showing while the
		// confirm action runs.
		activity.sendingLayout.setVisibility(View.VISIBLE);
		activity.handleAction("confirm");
	}
}
