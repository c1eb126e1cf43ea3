/*
 * Stand-in for the Tencent Weibo SDK: the authorization values (CLIENT_ID, OPEN_ID, ACCESS_TOKEN)
 * kept in the app's preferences.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {

	static final String FILE = "tencent_weibo_sdk";

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
