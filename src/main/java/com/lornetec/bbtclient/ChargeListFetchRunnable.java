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
		if (activity.application.planMode == 2) {
			planSID = activity.application.viewedPlan.getSid();
		} else if (activity.application.planMode == 3) {
			planSID = activity.application.viewedPlan.getSid();;
		} else {
			planSID = activity.application.myPlan.getSid();
		}
		// Equivalent to: a network is available and either wifi is connected or dataLoadChoice is
		// 1. Otherwise the cached file is read.
		if (activity.application.isNetworkAvailable(activity) && (!activity.application.isNetworkAvailable(activity) || activity.application.isWifiConnected(activity) || activity.application.dataLoadChoice==1)
				) {
			String BASE_URL = "https://www.beibaotu.com/api/costs/get?planSid=" + planSID + "&updateTime=-1";

			activity.dateText = HttpUtil.get(BASE_URL, activity.application);

		// 本地文件
		} else {
			
			 activity.remarkText = activity.application.storagePath +
			 "/" + "beibaotudata" + "/" + planSID
			 + "/planchargelist.data";
			
			 activity.dateText = PlanCache.readFileText(activity.remarkText);
		}
		activity.handler.sendEmptyMessage(position);

	}
		

	

}
