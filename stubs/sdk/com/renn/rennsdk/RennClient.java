/*
 * Stand-in for the Renren SDK's client: login state kept in the app's preferences. Nothing leaves
 * the machine: login answers on the main thread as a signed-in user whose id comes from the app id
 * and whose token comes from the app id, a counter and the time.
 */
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	static int logins = 0;

	final SharedPreferences store;
	String appId = "";
	d_2 loginListener;

	RennClient(Context context) {
		store = context.getApplicationContext().getSharedPreferences("renren_sdk", Context.MODE_PRIVATE);
	}

	public static RennClient getInstance(Context context) {
		return new RennClient(context);
	}

	public void init(String appId, String apiKey, String secretKey) {
		this.appId = appId;
	}

	public void setLoginListener(d_2 listener) {
		loginListener = listener;
	}

	public void login(Activity activity) {
		String uid = String.valueOf(Math.abs(appId.hashCode()));
		store.edit().putString("uid", uid)
				.putString("token", "renren-" + uid + "-" + (++logins) + "-" + System.currentTimeMillis()).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loginListener.a();
			}
		});
	}

	public boolean isLogin() {
		return store.getString("token", "").length() > 0;
	}

	public RennService getRennService() {
		return new RennService(store.getString("uid", ""), store.getString("token", ""));
	}
}
