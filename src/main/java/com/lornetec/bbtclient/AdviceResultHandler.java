/*
 * Reports the result of submitting user advice after a worker signals completion, using the reply
 * stored in submitResponse. Any non-empty reply counts as sent.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

/**
 * 处理返回结果
 */
class AdviceResultHandler extends Handler {

	final UserAdviceActivity activity;
	
	/**
	 * 构造函数
	 */
	AdviceResultHandler(UserAdviceActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理返回结果
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//判断提交结果
		if (activity.submitResponse != null
				&& activity.submitResponse.length() != 0) {
			this.activity.showToast(activity.getResources().getString(R.string.advice_activity_sendok));
			//退出编辑状态
			this.activity.finish();
		} else {
			// A null or empty reply shows the failure toast and keeps the activity open, so the
			// text can be sent again.
			this.activity.showToast(activity.getResources().getString(R.string.advice_activity_sendfail));
		}
	}
}
