/*
 * Sends the Weibo identity from the authorisation bundle to the login endpoint on a worker thread.
 * It stores the reply in the activity's resultMessage and posts message 0 to its authHandler.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

/**
 * 一站式微博登录线程
 */
class WeiboLoginRunnable implements Runnable {

	final WeiboAuthCallback owner;
	//包裹对象
	private final Bundle bundle;
	
	/**
	 * 构造函数
	 * 
	 * @param b 包裹对象
	 */
	WeiboLoginRunnable(WeiboAuthCallback owner, Bundle b) {
		this.owner = owner;
		this.bundle = b;
	}
	
	/**
	 * 登录线程
	 */
	@Override
	public void run() {
    	// 登录新浪微博
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        // "uid", "access_token" and "userName" are read from the bundle as given; a missing key
        // yields null.
        params.add(new BasicNameValuePair("openID", this.bundle.getString("uid")));
        params.add(new BasicNameValuePair("token", this.bundle.getString("access_token")));
        params.add(new BasicNameValuePair("userName", this.bundle.getString("userName")));
        // The avatar parameter is always sent empty.
        params.add(new BasicNameValuePair("avatar", ""));
        //发起登录请求
        this.owner.activity.resultMessage = HttpUtil.post("https://www.trips.example/api/loginFromWeibo", params, this.owner.activity.app);
        //完成消息
        this.owner.activity.authHandler.sendEmptyMessage(0);
	}
}
