/*
 * Success handler for the QQ login UI. It stores openid, access_token and an absolute expiry time
 * on the activity and in the private "beibaotuqqinfo" preferences. It then asks the activity to
 * request the user's profile, and closes the activity if the SDK session is not valid.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener2 extends BaseQqUiListener {
    final QQActivity qqActivity;

    QqLoginListener2(QQActivity activity, QQActivity qqActivity) {
        super(activity);
        this.qqActivity = qqActivity;
    }

    @Override
    protected void handleComplete(JSONObject jsonResponse) {
        SharedPreferences preferences = qqActivity.getSharedPreferences(
                "beibaotuqqinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            qqActivity.openId = jsonResponse.getString("openid");
            editor.putString("openid", qqActivity.openId);
            qqActivity.accessToken = jsonResponse.getString("access_token");
            editor.putString("access_token", qqActivity.accessToken);
            // expires_in counts seconds from now: 7200 becomes the current epoch milliseconds plus
            // 7,200,000, stored as a string.
            long expiresIn = System.currentTimeMillis()
                    + Long.parseLong(jsonResponse.getString("expires_in"))
                    * 1000;
            editor.putString("expires_in", expiresIn + "");
            // If any field is missing, the exception skips commit, so nothing from this response
            // is saved to preferences.
            editor.commit();
        } catch (JSONException e) {
        }
        // 登陆成功后请求用户登陆资料
        qqActivity.requestUserInfo();
        // The profile request is issued before this check, so it goes out even when the activity
        // then closes.
        if (!qqActivity.tencent.isSessionValid()) {
            qqActivity.finish();
        }
    }
}
