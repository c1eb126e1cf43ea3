/*
 * Started on its own thread by ChargeListHandler to download the current plan's detail through
 * PlanCache, reporting nothing back.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class ChargeListLoadRunnable implements Runnable {

	final  ChargeListHandler handler;
	ChargeListLoadRunnable(ChargeListHandler handler){
		this.handler=handler;
	}

	@Override
	public void run() {
		
		 PlanCache.downloadPlanDetail(handler.activity.app.currentPlan.getSid(),
		 handler.activity.app);
	}

}
