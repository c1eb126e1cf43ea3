package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

/**
 * Fills dateText off the UI thread, then sends position to the handler as msg.what.
 */
class ChargeListFetchRunnable implements Runnable {

	final ChargeListActivity activity;
	private final int position;
	ChargeListFetchRunnable(ChargeListActivity activity ,int position){
     this.activity=activity;
     this.position=position;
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
			String BASE_URL = "https://www.beibaotu.com/api/costs/get?planSid=" + planSID + "&updateTime=-1";

			activity.dateText = HttpUtil.get(BASE_URL, activity.app);

		// 本地文件
		} else {
			
			 activity.remarkText = activity.app.cacheDir +
			 "/" + "beibaotudata" + "/" + planSID
			 + "/planchargelist.data";
			
			 activity.dateText = PlanCache.readFileText(activity.remarkText);
		}
		activity.handler.sendEmptyMessage(position);

	}
		

	

}
