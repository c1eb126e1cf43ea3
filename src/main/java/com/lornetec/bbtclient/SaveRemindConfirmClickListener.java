/*
 * Save button of the save prompt. It closes and clears activity.sharePopup if it is showing, then
 * always runs the activity's "confirm" action, even when the popup was already gone.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 保存游记确认框保存按钮的单击监听器
 *
 */
class SaveRemindConfirmClickListener implements View.OnClickListener {
	final BackPressClickListener owner;

	SaveRemindConfirmClickListener(BackPressClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.activity.sharePopup != null && owner.activity.sharePopup.isShowing()) {
			owner.activity.sharePopup.dismiss();
			owner.activity.sharePopup = null;
		}
		owner.activity.handleAction("confirm");
	}
}
