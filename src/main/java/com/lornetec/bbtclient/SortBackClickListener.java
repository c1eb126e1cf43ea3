/*
 * Back button of SortPositionActivity. When activity.changed flags unsaved changes, it shows the
 * discard prompt and the screen stays open. Otherwise it reports RESULT_CANCELED and finishes, so
 * the caller sees no change.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮点击动作
 */
class SortBackClickListener implements View.OnClickListener {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	SortBackClickListener(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		//判断是否修改
		if (this.activity.changed) {
			//提示是否退出
			this.activity.showDiscardDialog();
		} else {
			//设置返回
			this.activity.setResult(Activity.RESULT_CANCELED);
			//直接退出
			this.activity.finish();
		}
	}
}
