/*
 * Downloads the image at app.sharePlanCover into the activity's shareBitmap, then calls
 * shareToWeibo on the same thread. This order puts the bitmap in place before sharing starts, or
 * null when the download failed. The activity is reached through WeiboAuthCallback.activity.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

/**
 * 加载分享图片
 */
class WeiboCoverShareRunnable implements Runnable {

	final WeiboAuthCallback owner;
	
	/**
	 * 构造函数
	 */
	WeiboCoverShareRunnable(WeiboAuthCallback owner) {
		this.owner = owner;
	}
	
	/**
	 * 加载分享图片
	 */
	@Override
	public void run() {
    	//下载分享图片
    	this.owner.activity.shareBitmap = HttpUtil.downloadBitmap(this.owner.activity.app.sharePlanCover, this.owner.activity.app);
    	//将分享内容写入
    	this.owner.activity.shareToWeibo();
	}
}
