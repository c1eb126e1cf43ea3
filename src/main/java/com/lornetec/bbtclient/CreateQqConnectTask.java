/*
 * Background job, started by QqRequestListener when qqAction is 5, that posts the QQ openId and
 * access token, the app's user token and type "qq" to the server's connect-creation endpoint. The
 * reply string is stored in activity.serverReply for the handler to read.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CreateQqConnectTask implements Runnable {
    final QqRequestListener listener;

    CreateQqConnectTask(QqRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 对url携带的参数封装到NameValuePair中
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("openId",
                listener.activity.openId));
        nameValuePairs.add(new BasicNameValuePair("type", "qq"));
        nameValuePairs.add(new BasicNameValuePair("openToken",
                listener.activity.accessToken));
        nameValuePairs.add(new BasicNameValuePair("token",
                listener.activity.app.userToken));
        // HttpUtil.post blocks, which is why this runs off the main thread.
        listener.activity.serverReply = HttpUtil.post(
                "https://www.tripapp.example/api/connects/create", nameValuePairs,
                listener.activity.app);
        // Sent only after serverReply is set, because the handler reads the reply from the
        // activity rather than from the message; 5 is the code used for this request.
        listener.activity.replyHandler.sendEmptyMessage(5);
    }
}
