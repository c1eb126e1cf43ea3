/*
 * Keeps a Sina Weibo OAuth token in a private preferences file and reads it back. Only the token
 * string and expiry time are stored. An instance takes a snapshot of the saved token when
 * getInstance runs, so a later save or unbind does not change an instance that already exists.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博访问令牌的保存、读取与解除绑定（保存在偏好设置中）
 */
public class SinaWeiboHelper {

	private static final String PREFERENCES_NAME = "bbt_sina_weibo";

	private final Oauth2AccessToken accessToken;

	private SinaWeiboHelper(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 取得保存的授权
	 */
	public static SinaWeiboHelper getInstance(Context context) {
		return new SinaWeiboHelper(readAccessToken(context));
	}

	/**
	 * 授权是否有效
	 */
	public boolean isSessionValid() {
		// Delegates to the SDK token. With nothing saved, the token is built from the defaults in
		// readAccessToken, including expiry 0.
		return accessToken.isSessionValid();
	}

	/**
	 * 保存访问令牌
	 */
	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		// commit writes synchronously, so an immediate readAccessToken sees the new values.
		editor.commit();
	}

	/**
	 * 读取访问令牌，未保存时为无效令牌
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken(pref.getString("token", ""), "0");
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}

	/**
	 * 解除绑定，清除访问令牌
	 */
	public static void unbind(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		// Clears the whole preferences file, not just the two keys, which leaves readAccessToken
		// returning its defaults.
		editor.clear();
		editor.commit();
	}
}
