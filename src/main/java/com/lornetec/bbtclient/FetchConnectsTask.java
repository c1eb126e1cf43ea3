/*
 * Background job that GETs the current user's connect list by userSid, stores the reply in
 * activity.serverReply, then wakes connectsHandler to parse it on the handler's thread.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class FetchConnectsTask implements Runnable {
    final QQActivity activity;

    FetchConnectsTask(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取用户的绑定列表
        // 对请求的服务器的URL发送一次请求
        activity.serverReply = HttpUtil.get(
                "https://www.tripapp.example/api/connects?userSid="
                        + activity.app.userSid, activity.app);
        activity.connectsHandler.sendEmptyMessage(0);
    }
}
