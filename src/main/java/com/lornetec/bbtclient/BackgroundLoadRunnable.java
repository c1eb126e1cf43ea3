/*
 * Downloads the cover named by app.sharePlanCover into the activity's shareBitmap. It then calls
 * shareToWeibo directly on this worker thread rather than through a handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

/**
 * 加载分享图片
 */
class BackgroundLoadRunnable implements Runnable {

	final SinaWeiboActivity activity;
	
	/**
	 * 构造函数
	 */
	BackgroundLoadRunnable(SinaWeiboActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载分享图片
	 */
	@Override
	public void run() {
		//下载分享图片
		this.activity.shareBitmap = HttpUtil.downloadBitmap(this.activity.app.sharePlanCover, this.activity.app);
		//将分享内容写入
		this.activity.shareToWeibo();	
	}
}
