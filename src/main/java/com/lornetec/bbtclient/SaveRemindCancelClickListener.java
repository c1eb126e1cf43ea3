/*
 * Keep-editing button of the save prompt. It only closes activity.sharePopup and clears the field,
 * leaving the draft and the editor as they are.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 保存游记确认框取消（继续编辑）按钮的单击监听器
 *
 */
class SaveRemindCancelClickListener implements View.OnClickListener {
	final BackPressClickListener owner;

	SaveRemindCancelClickListener(BackPressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.sharePopup != null && owner.activity.sharePopup.isShowing()) {
			// 取消，什么都不执行
			owner.activity.sharePopup.dismiss();
			owner.activity.sharePopup = null;
		}
	}
}
