package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

/**
 * Fills chargeListJson off the UI thread, then sends requestCode to the handler as msg.what.
 */
class ChargeListFetchRunnable implements Runnable {

	final ChargeListActivity activity;
	private final int requestCode;
	ChargeListFetchRunnable(ChargeListActivity activity ,int requestCode){
     this.activity=activity;
     this.requestCode=requestCode;
	}
	
	
	
	
	
	@Override
	public void run() {

		String planSID="";
		
		// Modes 2 and 3 use the viewed plan; any other mode uses the user's own plan.
		if (activity.app.chargeListOrigin == 2) {
			planSID = activity.app.viewedPlan.getSid();
		} else if (activity.app.chargeListOrigin == 3) {
			planSID = activity.app.viewedPlan.getSid();;
		} else {
			planSID = activity.app.currentPlan.getSid();
		}
		// Equivalent to: a network is available and either wifi is connected or mobileDataChoice is
		// 1. Otherwise the cached file is read.
		if (activity.app.isNetworkAvailable(activity) && (!activity.app.isNetworkAvailable(activity) || activity.app.isWifiConnected(activity) || activity.app.mobileDataChoice==1)
				) {
			activity.chargeListJson = HttpUtil.get("https://www.beibaotu.com/api/costs/get?planSid=" + planSID + "&updateTime=-1", activity.app);

		// 本地文件
		} else {
			
			 activity.cacheFilePath = activity.app.cacheDir +
			 "/" + "beibaotudata" + "/" + planSID
			 + "/planchargelist.data";
			
			 activity.chargeListJson = PlanCache.readFileText(activity.cacheFilePath);
		}
		activity.handler.sendEmptyMessage(requestCode);

	}
		

	

}
