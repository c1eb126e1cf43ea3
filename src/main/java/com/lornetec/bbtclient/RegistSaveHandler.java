/*
 * Saves the newly registered user to the shared preferences file, then reports success and closes
 * the registration screen.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegistSaveHandler extends Handler {
    final RegistActivity owner;

    RegistSaveHandler(RegistActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //保存到文件中
        SharedPreferences prefs = owner.getSharedPreferences("bbt_flashactivity", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bbt_user_sid", owner.app.userSid);
        editor.putString("bbt_username", owner.app.username);
        // Any password kept from an earlier login is removed; only the sid, the token and the
        // profile fields are written.
        editor.remove("bbt_password");
        editor.putString("bbt_user_email", owner.app.userEmail);
        editor.putString("bbt_user_nickname", owner.app.nickname);
        // The avatar is written as Base64 text built from app.avatarBitmap, which keeps its
        // earlier value when no avatar was downloaded.
        editor.putString("bbt_user_avatar", owner.app.encodeBitmapToBase64(owner.app.avatarBitmap, false));
        editor.putString("bbt_user_token", owner.app.userToken);
        // commit is synchronous, so the file is written before finish runs.
        editor.commit();

        owner.waitLayout.setVisibility(View.INVISIBLE);
        owner.showToast(owner.getResources().getString(R.string.regist_activity_success));
        owner.finish();
    }
}
