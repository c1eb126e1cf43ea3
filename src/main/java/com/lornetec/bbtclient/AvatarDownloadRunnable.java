/*
 * Downloads the login avatar on a worker thread into the shared app.avatarBitmap. It then posts
 * empty message 0 to the activity's handler, so follow-up work runs on that handler's thread after
 * the field is written.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

/**
 * 下载头像
 */
class AvatarDownloadRunnable implements Runnable {

	final LoginResultHandler2 owner;
	//头像地址
	private final String avatarUrl;
	
	/**
	 * 构造函数
	 * 
	 * @param url 头像地址
	 */
	AvatarDownloadRunnable(LoginResultHandler2 owner, String url) {
		this.owner = owner;
		this.avatarUrl = url;
	}
	
    /**
     * 执行请求
     */
    @Override
    public void run() {
    	//下载头像
    	this.owner.activity.app.avatarBitmap = HttpUtil.downloadBitmap(this.avatarUrl, this.owner.activity.app);
    	//发送下载成功提示
    	this.owner.activity.handler.sendEmptyMessage(0);
    }
}
