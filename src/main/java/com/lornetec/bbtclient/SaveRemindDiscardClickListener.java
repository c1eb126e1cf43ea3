/*
 * Discard button of the save prompt. It closes and clears activity.sharePopup if it is showing,
 * then runs the same "cancel" action the back listener uses for an unchanged draft.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 保存游记确认框放弃按钮的单击监听器
 *
 */
class SaveRemindDiscardClickListener implements View.OnClickListener {
	final BackPressClickListener owner;

	SaveRemindDiscardClickListener(BackPressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.sharePopup != null && owner.activity.sharePopup.isShowing()) {
			owner.activity.sharePopup.dismiss();
			owner.activity.sharePopup = null;
		}
		owner.activity.handleAction("cancel");
	}
}
