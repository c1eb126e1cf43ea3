/*
 * Dismisses the dialog on any button and then finishes StoreUpActivity, so acknowledging the
 * message always closes that screen.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

/**
 * 对话框响应
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

	final StoreUpActivity activity;
	
	/**
	 * 构造函数
	 */
	DialogDismissListener(StoreUpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 对话框消失
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//退出
		this.activity.finish();
	}
}
