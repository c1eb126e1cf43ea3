/*
 * Handler that runs once login data is in the app object. It writes sid, username, email,
 * nickname, the avatar as encoded by app.encodeBitmapToBase64 and the token into the private
 * "bbt_flashactivity" preferences. It then marks the app logged in, shows a success toast and
 * finishes.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class LoginSuccessHandler2 extends Handler {
    final QQActivity activity;

    LoginSuccessHandler2(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 登陆成功
        super.handleMessage(msg);
        // 保存用户信息到本地存储
        SharedPreferences preferences = activity.getSharedPreferences(
                "bbt_flashactivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bbt_user_sid", activity.app.userSid);
        editor.putString("bbt_username", activity.app.username);
        // Any previously stored password is removed from the saved login.
        editor.remove("bbt_password");
        editor.putString("bbt_user_email", activity.app.userEmail);
        editor.putString("bbt_user_nickname", activity.app.nickname);
        editor.putString("bbt_user_avatar", activity.app.encodeBitmapToBase64(activity.app.avatarBitmap,
                false));
        editor.putString("bbt_user_token", activity.app.userToken);
        // commit writes synchronously, so the saved data is in place before the activity finishes.
        editor.commit();
        activity.app.loggedIn = true;
        activity.showToast("登录成功!");
        activity.finish();
    }
}
