/*
 * Main-thread handler for the server's reply to the QQ login or connect request, read from
 * activity.serverReply. If the reply holds an "error" object, its "msg" is shown as a toast and
 * the activity closes. Otherwise, when qqAction is 0, it copies sid, email, nickname and token
 * into the shared app object and marks the app logged in. It then starts AvatarDownloadTask2 or
 * signals saveLoginHandler directly, and either way the login gets saved. Any other action just
 * finishes the activity.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends Handler {
    final QQActivity activity;

    LoginResponseHandler(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.serverReply != null && activity.serverReply.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(activity.serverReply);
                // getJSONObject throws when there is no "error" key, so the empty catch is the
                // normal success path.
                try {
                    // 检测是否有异常
                    JSONObject jsonObject_error = jsonObject
                            .getJSONObject("error");
                    if (jsonObject_error != null) {
                        Toast.makeText(activity,
                                jsonObject_error.getString("msg"),
                                Toast.LENGTH_LONG).show();
                        activity.finish();
                        return;
                    }
                } catch (JSONException e) {
                }

                if (activity.app.qqAction == 0) {
                    // 登陆
                    activity.app.userSid = jsonObject.getString("sid");
                    activity.app.userEmail = jsonObject.getString("email");
                    activity.app.nickname = jsonObject.getString("nickname");
                    // For a QQ login the username is simply the nickname.
                    activity.app.username = activity.app.nickname;
                    activity.app.userToken = jsonObject.getString("token");
                    activity.app.loggedIn = true;
                    // 获取用户信息
                    String img_url = jsonObject.getString("avatar");
                    // The avatar task signals saveLoginHandler itself once the download ends, so
                    // both branches lead to the same save step.
                    if (img_url != null && img_url.length() > 0) {
                        // 下载用户头像
                        new Thread(new AvatarDownloadTask2(this, img_url))
                                .start();
                    } else {
                        activity.saveLoginHandler.sendEmptyMessage(0);
                    }

                } else {
                    // 绑定完成
                    activity.finish();
                }

            } catch (JSONException e) {
                // A missing sid, email, nickname, token or avatar field lands here and closes the
                // activity with a parse-error toast. App fields set before the missing one keep
                // their new values.
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.main_activity_parsejson),
                        Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else {
            // An empty or null reply closes the activity without any message.
            activity.finish();
        }
    }
}
