/*
 * Background job, started by QqRequestListener when qqAction is 0, that sends the QQ openId and
 * access token to the server's QQ login endpoint. It also sends the profile's nickname and its
 * figureurl_qq_2 avatar URL. The reply is stored in activity.serverReply and replyHandler is
 * signalled to parse it.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class QqLoginTask implements Runnable {
    final QqRequestListener listener;
    private final JSONObject userInfo;

    QqLoginTask(QqRequestListener listener, JSONObject userInfo) {
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("openID",
                listener.activity.openId));
        nameValuePairs.add(new BasicNameValuePair("token",
                listener.activity.accessToken));
        // If a profile field is missing, the pairs added before it stay and the request still goes
        // out; a missing nickname also skips the avatar.
        try {
            nameValuePairs.add(new BasicNameValuePair("userName", userInfo.getString("nickname")));
            nameValuePairs.add(new BasicNameValuePair("avatar", userInfo.getString("figureurl_qq_2")));
        } catch (JSONException e1) {
        }
        // 对请求的服务器的URL发送一次请求
        listener.activity.serverReply = HttpUtil.post(
                "https://www.tripapp.example/api/loginFromQQ", nameValuePairs,
                listener.activity.app);
        // Sent only after serverReply is set, because the handler reads the reply from the
        // activity; code 0 marks a login reply.
        listener.activity.replyHandler.sendEmptyMessage(0);
    }
}
