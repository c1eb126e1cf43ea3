/*
 * Closes the editor's intro popup when it is showing and clears activity.introPopup, so clicks
 * after dismissal do nothing.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 隐藏引导的动作监听器
 *
 */
class DismissPopupClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;

	DismissPopupClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.introPopup != null && activity.introPopup.isShowing()) {
			activity.introPopup.dismiss();
			activity.introPopup = null;
		}
	}
}
