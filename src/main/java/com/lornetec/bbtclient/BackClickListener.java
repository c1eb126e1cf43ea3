/*
 * Closes StoreUpActivity when the bound view is tapped, with no result set and no confirmation.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 后退按钮
 */
class BackClickListener implements View.OnClickListener {

	final StoreUpActivity activity;
	
	/**
	 * 构造函数
	 */
	BackClickListener(StoreUpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 结束本次活动
	 */
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
