/*
 * Builds the travel notes screen when the load message arrives. An empty title is normalised to
 * null, then buildView creates rootView, which becomes the content view.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

/**
 * 处理结束后
 */
class TravelNotesHandler extends Handler {

	final TravelNotesActivity activity;
	
	/**
	 * 构造函数
	 */
	TravelNotesHandler(TravelNotesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//判断返回结果
		if (this.activity.title == null
			|| this.activity.title.length() == 0) {
			this.activity.title = null;
		}
		//构造界面
		this.activity.rootView = this.activity.buildView();
		//显示
		this.activity.setContentView(this.activity.rootView);
	}
}
