/*
 * Resolves the plan key for the baggage list, loads the list JSON from the server or the local
 * cache, then finds the checked item names saved for that key. All results are written into fields
 * of the activity. The activity's loadHandler then gets message 0 so it can use them.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class BaggageDataLoader implements Runnable {
	
	final BaggageListActivity activity;

	BaggageDataLoader(BaggageListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// baggageListOrigin 2 and 3 both key from viewedPlan; any other value uses currentPlan.
		if(activity.app.baggageListOrigin ==2){
			activity.baggageKey = activity.app.viewedPlan.getSid();
		}else if(activity.app.baggageListOrigin ==3){
			activity.baggageKey = activity.app.viewedPlan.getSid();
		}else{
			activity.baggageKey = activity.app.currentPlan.getSid();
		}
		
		//联网时从服务器获取行李清单，否则读取本地缓存
		if(activity.app.isNetworkAvailable(activity) && (!activity.app.isNetworkAvailable(activity) || activity.app.isWifiConnected(activity) || activity.app.mobileDataChoice==1)){
			// Reached only when a network is available and either Wi-Fi is connected or
			// mobileDataChoice is 1. The negated availability check inside the parentheses is
			// always false at that point.
			activity.baggageListJson = HttpUtil.get("https://www.tripbird.example/api/luggages/get?planSid="+activity.baggageKey,activity.app);
			
		}else{
			// cacheFilePath is set only on this offline path, and the file sits under a folder
			// named by the plan key.
			activity.cacheFilePath = activity.app.cacheDir+"/"+"beibaotudata"+"/"+activity.baggageKey+"/planbaggagelist.data";
			activity.baggageListJson = PlanCache.readFileText(activity.cacheFilePath);

		}
		
		// The checklist must be loaded before the scan below. Null entries are skipped and the
		// first entry whose key matches wins. With no match, checkedNames keeps its earlier value.
		activity.loadBaggageChecklist();
		if(activity.app.baggageChecklists != null){
			for(int i=0;i<activity.app.baggageChecklists.size();i++){
				if(activity.app.baggageChecklists.get(i) == null)
					continue;
				if(activity.app.baggageChecklists.get(i).getKey().equals(activity.baggageKey)){
					activity.checkedNames = activity.app.baggageChecklists.get(i).getValue();
					break;
				}
					
			}
		}
		
		
		// Message 0 is sent on every path, after baggageListJson and the checklist are loaded.
		activity.loadHandler.sendEmptyMessage(0);
	}

}
