/*
 * Links the logged-in account to the Tencent Weibo login on a worker thread: it posts the stored
 * open id and access token along with the app's user token, keeps the raw reply in the activity,
 * then signals its handler.
 */
package com.lornetec.bbtclient;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

class QQWeiboConnectTask implements Runnable {
    final QQWeiboActivity owner;

    QQWeiboConnectTask(QQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        // Both Tencent values are read from what the Weibo SDK persisted under OPEN_ID and
        // ACCESS_TOKEN; nothing here checks that they are present.
        params.add(new BasicNameValuePair("openId", Util.getSharePersistent(owner.context, "OPEN_ID")));  //腾讯OPENID
        params.add(new BasicNameValuePair("type", "qq")); //平台类型
        params.add(new BasicNameValuePair("openToken", Util.getSharePersistent(owner.context, "ACCESS_TOKEN"))); //腾讯授权码
        params.add(new BasicNameValuePair("token", owner.app.userToken));
        owner.connectReply = HttpUtil.httpPost("https://www.travelhub.example/api/connects/create", params, owner.app);

        //send message
        owner.handler.sendEmptyMessage(0);
    }
}
