/*
 * Runnable that downloads the baggage list for the owning handler's activity key through
 * PlanCache, on whichever thread runs it.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

/**
 * 行李列表画面的初始化读取的线程任务
 *
 */
class BaggageListLoadTask implements Runnable {
	final BaggageListHandler owner;
	
	BaggageListLoadTask(BaggageListHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		PlanCache.downloadBaggageList(owner.activity.baggageKey, owner.activity.app);
	}
}
