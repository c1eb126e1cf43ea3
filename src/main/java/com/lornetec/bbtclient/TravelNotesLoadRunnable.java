/*
 * Posts message 0 to the activity's handler and does nothing else, so no data is fetched on this
 * thread.
 */
package com.lornetec.bbtclient;

/**
 * 游记加载线程
 */
class TravelNotesLoadRunnable implements Runnable {

	final TravelNotesActivity activity;
	
	/**
	 * 构造函数
	 */
	TravelNotesLoadRunnable(TravelNotesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 执行加载
	 */
	@Override
	public void run() {
		//发送消息
		this.activity.handler.sendEmptyMessage(0);
	}
}
