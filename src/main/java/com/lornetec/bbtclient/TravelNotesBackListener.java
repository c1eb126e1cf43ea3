/*
 * Finishes TravelNotesActivity when the bound back view is tapped; no result is set.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 返回按钮
 */
class TravelNotesBackListener implements View.OnClickListener {

	final TravelNotesActivity activity;
	
	/**
	 * 构造函数
	 */
	TravelNotesBackListener(TravelNotesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理点击返回
	 */
	@Override
	public void onClick(View v) {
		//退出
		this.activity.finish();
	}
}
