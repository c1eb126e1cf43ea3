/*
 * Stand-in for the Tencent Weibo SDK's API: posting a weibo with a picture URL. Nothing leaves the
 * machine: the post is written to the log (tag "Tencent Weibo SDK stand-in") and answered as sent
 * on the main thread; without an access token it answers as expired.
 */
package com.tencent.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	final String token;

	public WeiboAPI(String accessToken) {
		this.token = accessToken;
	}

	public void addPicUrl(String content, String picUrl, final HttpCallback callback) {
		final ModelResult result;
		// Any non-empty token succeeds here; the SDK posts to the server, which decides expiry.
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
