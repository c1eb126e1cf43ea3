/*
 * Downloads the plan cover into the entry activity's planCover field, then shares the webpage on
 * the UI thread. If the download gives null, shareWebpage falls back to the default cover.
 */
package com.lornetec.bbtclient.wxapi;

import com.lornetec.triplist.HttpUtil;

class WXCoverShareTask implements Runnable {
	
	final WXEntryActivity activity;

	WXCoverShareTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.planCover = HttpUtil.getBitmap(activity.app.sharePlanCover,activity.app);
		// 分享中可能弹出Toast，需在主线程执行
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	activity.shareWebpage(activity.app.sharePlanName,activity.app.sharePlanSid);
		    	// This is the reset that onCreate skips on the cover path.
		    	activity.app.weixinShareTarget = 0;
			}
		});
	}

}
