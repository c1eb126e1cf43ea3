/*
 * Stand-in for the Renren SDK's client, with only what ShareRenrenActivity calls. Nothing leaves the
 * machine: the login is kept in the app's preferences and answers as a signed-in user whose id comes
 * from the app's package name and whose token from a counter and the time; the user request answers
 * with a name for that user; a feed is written to the log (tag "Renren SDK stand-in") and answered as
 * posted; without a login both answer "not signed in". Answers arrive on the main thread.
 */
package com.renn.rennsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RennClient {

	static int count = 0;

	final SharedPreferences store;
	final String uid;
	final d_2 loginListener;

	public RennClient(Context context, d_2 loginListener) {
		store = context.getApplicationContext().getSharedPreferences("renren_sdk", Context.MODE_PRIVATE);
		uid = String.valueOf(Math.abs(context.getPackageName().hashCode()));
		this.loginListener = loginListener;
	}

	public boolean isLogin() {
		return store.getString("token", "").length() > 0;
	}

	public void login() {
		store.edit().putString("token", "renren-" + uid + "-" + (++count) + "-" + System.currentTimeMillis()).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loginListener.a();
			}
		});
	}

	public void getUser(i callback) {
		JSONObject user = new JSONObject();
		try {
			user.put("id", uid).put("name", "人人用户" + uid.substring(Math.max(0, uid.length() - 4)));
		} catch (JSONException e) {
		}
		answer(callback, user);
	}

	public void putFeed(String title, String message, String targetUrl, String imageUrl, i callback) {
		if (isLogin()) {
			Log.i("Renren SDK stand-in", "putFeed title=" + title + " message=" + message + " targetUrl="
					+ targetUrl + " imageUrl=" + imageUrl);
		}
		JSONObject feed = new JSONObject();
		try {
			feed.put("id", ++count);
		} catch (JSONException e) {
		}
		answer(callback, feed);
	}

	void answer(final i callback, final JSONObject object) {
		final boolean signedIn = isLogin();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (signedIn) {
					callback.a(new m(object));
				} else {
					callback.a("401", "未登录人人网");
				}
			}
		});
	}
}
