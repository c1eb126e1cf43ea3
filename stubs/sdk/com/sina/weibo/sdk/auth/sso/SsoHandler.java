/*
 * Stand-in for the Sina Weibo SDK's single sign-on. Nothing leaves the machine: authorize answers
 * on the main thread as a signed-in Weibo user whose uid comes from the app key and whose token
 * comes from the app key, a counter and the time.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	static int authorizations = 0;

	final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	/**
	 * Unlike the SDK, this opens no client or web page, so onCancel and onWeiboException are never
	 * called; packageName is ignored.
	 */
	public void authorize(final WeiboAuthListener listener, String packageName) {
		String uid = String.valueOf(Math.abs(auth.getAppKey().hashCode()));
		final Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "sina-" + uid + "-" + (++authorizations) + "-" + System.currentTimeMillis());
		values.putString("expires_in", "2592000");
		values.putString("userName", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in answers in authorize, so no activity result is left to read. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
