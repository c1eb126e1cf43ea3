/*
 * Stand-in for the QQ SDK (Tencent Open API), with only the members the app calls. Nothing leaves
 * the machine: login answers as a signed-in QQ user whose openid comes from the app id and whose
 * token comes from the app id, a counter and the time; the user-info request answers with a
 * nickname and picture URL; a share is written to the log (tag "QQ SDK stand-in") and reported done
 * to its listener. Answers arrive on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	static final String TAG = "QQ SDK stand-in";
	static int logins = 0;

	final String appId;
	final Handler main = new Handler(Looper.getMainLooper());
	String openId = "";
	String accessToken = "";
	long expiresAt = 0;

	Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * Unlike the SDK, no QQ client or page opens and scope is ignored; the listener only ever gets
	 * onComplete.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject answer = new JSONObject();
		try {
			answer.put("openid", "QQ" + Integer.toHexString(appId.hashCode()).toUpperCase());
			answer.put("access_token", "qq-" + appId + "-" + (++logins) + "-" + System.currentTimeMillis());
			answer.put("expires_in", "7776000");
			setOpenId(answer.getString("openid"));
			setAccessToken(answer.getString("access_token"), answer.getString("expires_in"));
		} catch (JSONException e) {
		}
		main.post(new Runnable() {
			public void run() {
				listener.onComplete(answer);
			}
		});
		return 0;
	}

	public boolean isSessionValid() {
		return openId.length() > 0 && accessToken.length() > 0 && System.currentTimeMillis() < expiresAt;
	}

	public void setOpenId(String openId) {
		this.openId = openId == null ? "" : openId;
	}

	/** expiresIn: seconds from now. */
	public void setAccessToken(String token, String expiresIn) {
		accessToken = token == null ? "" : token;
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresAt = 0;
		}
	}

	public void logout(Context context) {
		openId = "";
		accessToken = "";
		expiresAt = 0;
	}

	/** Answers "user/get_simple_userinfo" for the signed-in user. */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener,
			final Object state) {
		// graphPath, params and httpMethod are ignored, and the same answer comes even after
		// logout; the SDK sends the request to graphPath.
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
			answer.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
			answer.put("figureurl_qq_2", "http://qzapp.qlogo.example/qzapp/" + appId + "/" + openId + "/100");
		} catch (JSONException e) {
		}
		main.post(new Runnable() {
			public void run() {
				listener.onComplete(answer, state);
			}
		});
	}

	public int shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		return share("shareToQQ", params, listener);
	}

	public int shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		return share("shareToQzone", params, listener);
	}

	int share(String kind, Bundle params, final IUiListener listener) {
		StringBuilder sent = new StringBuilder(kind);
		for (String key : new TreeSet<String>(params.keySet())) {
			sent.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i(TAG, sent.toString());
		main.post(new Runnable() {
			public void run() {
				listener.onComplete(new JSONObject());
			}
		});
		return 0;
	}
}
