/*
 * Opens WriteTravelNotesActivity and then finishes TravelNotesActivity, so going back from the
 * writer does not return to this screen instance.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * 写游记
 */
class WriteNotesClickListener implements View.OnClickListener {

	final TravelNotesActivity activity;
	
	/**
	 * 构造函数
	 */
	WriteNotesClickListener(TravelNotesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		//切换到写游记界面
		Intent intent = new Intent(this.activity, WriteTravelNotesActivity.class);
		this.activity.startActivityForResult(intent, 0);
		//结束
		this.activity.finish();
	}
}
