/*
 * Receives the Weibo SDK's download-cancel callback. onCancel does nothing, so the activity is
 * left as it was.
 */
package com.lornetec.bbtclient;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * 下载监听器
 */
class WeiboDownloadListener implements IWeiboDownloadListener {

	final SinaWeiboActivity activity;
	
	/**
	 * 构造函数
	 */
	WeiboDownloadListener(SinaWeiboActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 下载取消
	 */
	@Override
	public void onCancel() {
	}
}
