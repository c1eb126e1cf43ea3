/*
 * Stand-in for the Renren SDK's API service. Nothing leaves the machine: the user request answers
 * with a name and picture URL for the signed-in user, a feed is written to the log (tag "Renren SDK
 * stand-in") and answered as posted; without a login both answer "not signed in". Answers arrive
 * on the main thread.
 */
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RennService {

	static int feeds = 0;

	final String uid;
	final String token;

	RennService(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public void getUser(i callback) {
		JSONObject user = new JSONObject();
		try {
			user.put("id", uid).put("name", "人人用户" + uid.substring(Math.max(0, uid.length() - 4))).put("avatar",
					new JSONArray().put(new JSONObject().put("size", "MAIN")
							.put("url", "http://hdn.xnimg.example/photos/" + uid + "/main.jpg")));
		} catch (JSONException e) {
		}
		answer(callback, user);
	}

	public void putFeed(String title, String message, String targetUrl, String imageUrl, i callback) {
		if (token.length() > 0) {
			Log.i("Renren SDK stand-in", "putFeed title=" + title + " message=" + message + " targetUrl="
					+ targetUrl + " imageUrl=" + imageUrl);
		}
		JSONObject feed = new JSONObject();
		try {
			feed.put("id", ++feeds);
		} catch (JSONException e) {
		}
		answer(callback, feed);
	}

	void answer(final i callback, final JSONObject object) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (token.length() == 0) {
					callback.a("401", "未登录人人网");
				} else {
					callback.a(new m(object));
				}
			}
		});
	}
}
