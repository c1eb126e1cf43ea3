/*
 * Passes a tap on to saveAndExit on SortPositionActivity; saving and closing happen there, not in
 * this listener.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 点击事件处理
 */
class SortActionClickListener implements View.OnClickListener {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	SortActionClickListener(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		//保存并退出
		this.activity.saveAndExit();
	}
}
