/*
 * Receives the outcome of Weibo OAuth authorisation for SinaWeiboActivity. On success it builds an
 * Oauth2AccessToken, saves it through SinaWeiboHelper and branches on app.sinaAction. Value 0
 * starts server login on a worker thread, 2 shares to Weibo, and any other value just confirms and
 * closes. Cancellation, an invalid token and SDK exceptions all toast and finish the activity.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import com.lornetec.triplist.SinaWeiboHelper;

/**
 * 授权认证回调
 */
class WeiboAuthCallback implements WeiboAuthListener {

	final SinaWeiboActivity activity;
	
	/**
	 * 构造函数
	 */
	WeiboAuthCallback(SinaWeiboActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理取消事件
	 */
	@Override
	public void onCancel() {
        Toast.makeText(this.activity, "授权认证取消!", Toast.LENGTH_LONG).show();
        //退出
        this.activity.finish();
	}

	/**
	 * 认证已成功
	 */
	@Override
	public void onComplete(Bundle values) {
		//检查状态，获取token，expires_in
        // Parse the returned data to check if it contains the
        // access-token.
		String token = values.getString("access_token");
        // Both values come straight from the authorisation bundle. The whole bundle is also handed
        // to WeiboLoginRunnable, which reads uid and userName from it.
        String expires_in = values.getString("expires_in");
        //创建一个对象保存令牌等信息
        this.activity.accessToken = new Oauth2AccessToken(token, expires_in);
        // Only a valid session is saved and dispatched by sinaAction. The sharing branch reads the
        // saved token back and finishes if it is not valid.
        if (this.activity.accessToken.isSessionValid()) {
        	//保存访问权限，用于一站式微博登录
        	SinaWeiboHelper.saveAccessToken(this.activity, this.activity.accessToken);
        	//根据登录类型处理
        	if (this.activity.app.sinaAction == 0) {
        		//启动一站式登录线程
            	Thread thread = new Thread(new WeiboLoginRunnable(this, values));
            	//启动线程
            	thread.start();
        	} else if (this.activity.app.sinaAction == 2) {
        		//加载访问令牌
        		this.activity.accessToken = SinaWeiboHelper.readAccessToken(this.activity);
        		//分享到微博
        		if (this.activity.accessToken.isSessionValid()) {
        	        //保证微博客户端是否可用
        	        boolean checked = this.activity.shareApi.checkEnvironment(true);
        	        // After registering, sharing starts at once when app.sharingApp is set or
        	        // there is no cover URL; otherwise WeiboCoverShareRunnable runs first on a new
        	        // thread. A failed environment check does nothing further and leaves the
        	        // activity open.
        	        if (checked) {
        	        	//注册到此应用程序
        	        	this.activity.shareApi.registerApp();
                        //查看是否加载图片
                        if (this.activity.app.sharingApp
                        	|| this.activity.app.sharePlanCover == null
                        	|| this.activity.app.sharePlanCover.length() == 0) {
                        	//写入分享信息
                        	this.activity.shareToWeibo();
                        } else {
                        	//加载分享图片，加载后分享
                        	Thread thread = new Thread(new WeiboCoverShareRunnable(this));
                            //启动线程
                            thread.start();
                        }
        	        }
        		} else {
        			//退出
        			this.activity.finish();
        		}
        	} else {
        		//提示
        		Toast.makeText(this.activity, "授权认证成功！", Toast.LENGTH_LONG).show();
            	//退出
            	this.activity.finish(); 
        	}
        } else {
            // 未获取到有效令牌
            Toast.makeText(this.activity, "授权认证未成功！", Toast.LENGTH_LONG).show();
            //退出
            this.activity.finish();
        }
	}

	/**
	 * 认证失败提示
	 */
	@Override
	public void onWeiboException(WeiboException e) {
		//提示
        Toast.makeText(this.activity, "Auth Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        //退出
        this.activity.finish();
	}
}
