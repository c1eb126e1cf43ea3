/*
 * Closes ShowSearchResultActivity when the bound view is tapped, without setting any result.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 搜索结果界面退出按钮点击
 */
class FinishClickListener implements View.OnClickListener {

	final ShowSearchResultActivity activity;
	
	/**
	 * 构造函数
	 */
	FinishClickListener(ShowSearchResultActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		//退出
		activity.finish();
	}
}
