/*
 * Stand-in for the Tencent Weibo SDK's API: posting a weibo with a picture URL. Nothing leaves the
 * machine: the post is written to the log (tag "Tencent Weibo SDK stand-in") and answered as sent
 * on the main thread; without an access token it answers as expired.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncflag, int compatibleflag, final HttpCallback callback, Class<?> targetType,
			int resultType) {
		String token = account.getAccessToken();
		final ModelResult result;
		if (token == null || token.length() == 0) {
			result = new ModelResult(false, true, "授权已过期，请重新授权");
		} else {
			Log.i("Tencent Weibo SDK stand-in", "addPicUrl content=" + content + " picUrl=" + picUrl);
			result = new ModelResult(true, false, "");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
