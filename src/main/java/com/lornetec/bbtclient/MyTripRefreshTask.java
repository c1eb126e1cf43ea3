package com.lornetec.bbtclient;

class MyTripRefreshTask implements Runnable {
	final MyTripListActivity activity;
	
	MyTripRefreshTask(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Images load first, and then updateHandler is signalled, so the reload follows the
		// images.
		activity.loadTripImages();
		activity.updateHandler.sendEmptyMessage(0);
	}
}
