/*
 * Fetches the baggage list for the current plan's sid and stores the raw reply in planBaggageJson.
 * Empty message 0 on updateHandler tells the activity the field is ready.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

/**
 * 访问网络加载行李清单
 */
class BaggageLoadRunnable implements Runnable {

	final BaggageEditActivity activity;
	
	/**
	 * 构造函数
	 */
	BaggageLoadRunnable(BaggageEditActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载过程
	 */
	@Override
	public void run() {
		//传回原始数据，处理过程放在主进程中
        this.activity.planBaggageJson = HttpUtil.get("https://www.trips.example/api/luggages/get?planSid=" +
    		this.activity.app.currentPlan.getSid(), this.activity.app);
        //提示加载完成
        this.activity.updateHandler.sendEmptyMessage(0);
	}
}
