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
        editor.putString("bbt_user_sid", owner.app.sid);
        editor.putString("bbt_username", owner.app.username);
        editor.putString("bbt_password", owner.app.password);
        editor.putString("bbt_user_email", owner.app.email);
        editor.putString("bbt_user_nickname", owner.app.nickname);
        editor.putString("bbt_user_avatar", owner.app.bitmapToString(owner.app.avatar, false));
        editor.putString("bbt_user_token", owner.app.token);
        editor.commit();

        owner.waitLayout.setVisibility(View.INVISIBLE);
        owner.showToast(owner.getResources().getString(R.string.regist_activity_success));
        owner.finish();
    }
}
