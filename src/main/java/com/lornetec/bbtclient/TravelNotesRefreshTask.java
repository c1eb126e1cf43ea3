/*
 * Runnable that triggers loading by sending an empty message (what 0) to activity.loadHandler.
 */
package com.lornetec.bbtclient;

/**
 * 
 * 启动异步刷新处理的Task
 */
class TravelNotesRefreshTask implements Runnable {
	final WriteTravelNotesActivity activity;

	TravelNotesRefreshTask(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHandler.sendEmptyMessage(0);
	}
}
