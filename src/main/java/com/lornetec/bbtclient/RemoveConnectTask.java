/*
 * Sends the connect id as form field "id" in a POST and stores the reply text as serverReply in
 * the activity of the given ConnectsHandler. The handler itself gets no message here.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RemoveConnectTask implements Runnable {
    final ConnectsHandler handler;
    private final String connectId;

    RemoveConnectTask(ConnectsHandler handler, String connectId) {
        this.handler = handler;
        this.connectId = connectId;
    }

    @Override
    public void run() {
        // 对url携带的参数封装到NameValuePair中
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // HttpUtil.post returns an empty string on any failure, so serverReply is never null after
        // run.
        nameValuePairs.add(new BasicNameValuePair("id", connectId));
        // 对请求的服务器的URL发送一次请求
        handler.activity.serverReply = HttpUtil.post(
                "https://www.tripapp.example/api/connects", nameValuePairs,
                handler.activity.app);
    }
}
