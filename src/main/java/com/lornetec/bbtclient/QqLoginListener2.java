package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener2 extends BaseQqUiListener {
    final QQActivity activity2;

    QqLoginListener2(QQActivity activity2, QQActivity qqActivity2) {
        super(activity2);
        this.activity2 = qqActivity2;
    }

    @Override
    protected void handleComplete(JSONObject jsonResponse) {
        SharedPreferences preferences = activity2.getSharedPreferences(
                "beibaotuqqinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            activity2.openId = jsonResponse.getString("openid");
            editor.putString("openid", activity2.openId);
            activity2.accessToken = jsonResponse.getString("access_token");
            editor.putString("access_token", activity2.accessToken);
            long expiresIn = System.currentTimeMillis()
                    + Long.parseLong(jsonResponse.getString("expires_in"))
                    * 1000;
            editor.putString("expires_in", expiresIn + "");
            editor.commit();
        } catch (JSONException e) {
        }
        // 登陆成功后请求用户登陆资料
        activity2.requestUserInfo();
        if (!activity2.tencent.isSessionValid()) {
            activity2.finish();
        }
    }
}
