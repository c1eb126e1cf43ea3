/*
 * Final login step on the main thread: saves the session fields to the bbt_flashactivity
 * preferences, hides the waiting bar and closes the login screen.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoginSuccessHandler extends Handler
{
	final LoginActivity activity;

	LoginSuccessHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		SharedPreferences prefs = activity.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bbt_user_sid", activity.app.userSid);
		editor.putString("bbt_username", activity.app.username);
		// Any stored password entry is removed rather than written.
		editor.remove("bbt_password");
		editor.putString("bbt_user_email", activity.app.userEmail);
		editor.putString("bbt_user_nickname", activity.app.nickname);
		// The bitmap is whatever AvatarDownloadTask left on the app object; with no avatar URL it
		// is the value already held there.
		editor.putString("bbt_user_avatar", activity.app.encodeBitmapToBase64(activity.app.avatarBitmap, false));
		editor.putString("bbt_user_token", activity.app.userToken);
		editor.commit();
		activity.waitingBar.setVisibility(View.INVISIBLE);
		activity.finish();
	}
}
