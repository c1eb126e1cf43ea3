/*
 * Requests one page of plans matching the activity's keyword, stores the reply in searchReply and
 * posts message 0 to the activity's handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.net.URLEncoder;

/**
 * 线程类，根据关键字搜索
 */
class SearchRunnable implements Runnable {

	final ShowSearchResultActivity activity;
	//页号
	private final int pageIndex;
	
	/**
	 * 构造函数
	 * 
	 * @param index 页号
	 */
	SearchRunnable(ShowSearchResultActivity activity, int index) {
		this.activity = activity;
		this.pageIndex = index;
	}
	
	/**
	 * 线程主体
	 */
	@Override
	public void run() {
		String key = this.activity.keyword;
		try {
			// Encodes the keyword as UTF-8 form data; for example, "a b" becomes "a+b". If
			// encoding fails, the raw keyword is sent.
			key = URLEncoder.encode(key, "UTF-8");
		} catch (Exception e) {
		}
		this.activity.searchReply = HttpUtil.get("https://trips.example/api/plans/search?key="
			+ key
			+ "&pageNum=50"
			+ "&pageIndex=" + this.pageIndex, this.activity.app);
		//发送消息
		this.activity.handler.sendEmptyMessage(0);
	}
}
