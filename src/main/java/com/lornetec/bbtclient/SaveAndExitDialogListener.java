/*
 * Positive action of SortPositionActivity's save prompt: it dismisses the dialog first, then has
 * the activity save and exit. The which argument is not checked.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

/**
 * 保存对话框监听器
 */
class SaveAndExitDialogListener implements DialogInterface.OnClickListener {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	SaveAndExitDialogListener(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 确定保存
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.dismiss();
		// 保存并退出
		this.activity.saveAndExit();
	}
}
