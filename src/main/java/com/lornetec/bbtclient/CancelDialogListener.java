/*
 * Handles the discard choice of a dialog in SortPositionActivity. RESULT_CANCELED is set before
 * finish, so the caller receives that code and no changed order.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 取消对话框
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	CancelDialogListener(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 取消更改
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.dismiss();
		// 不保存
		this.activity.setResult(Activity.RESULT_CANCELED);
		// 直接退出
		this.activity.finish();
	}
}
