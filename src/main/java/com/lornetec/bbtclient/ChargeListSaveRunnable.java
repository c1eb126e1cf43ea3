/*
 * Started on its own thread by ChargeListHandler to download the current plan's charge list
 * through PlanCache, reporting nothing back.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class ChargeListSaveRunnable implements Runnable {

	final ChargeListHandler handler;

	ChargeListSaveRunnable(ChargeListHandler handler) {
		this.handler=handler;
	}

	@Override
	public void run() {
			PlanCache.downloadChargeList(handler.activity.app.currentPlan.getSid(),
					handler.activity.app);
		
	}

}
