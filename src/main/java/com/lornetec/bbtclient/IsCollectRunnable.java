/*
 * Asks for the collection status of the viewed plan, identified by plan id and user id rather than
 * the token. It stores the reply in collectReply and posts what 1 to collectHandler.
 * CollectPlanRunnable uses the same field with what 0, so the handler must read a message-1 reply
 * as a status answer.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Asks the server whether the user has collected the viewed plan. */
class IsCollectRunnable implements Runnable {
    final ViewPlanInfoActivity activity;

    IsCollectRunnable(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("planSid", this.activity.app.viewedPlan.getSid()));
        params.add(new BasicNameValuePair("userSid", this.activity.app.userSid));
        this.activity.collectReply = HttpUtil.requestText("https://www.planner.example/api/collect/isCollect", params, this.activity.app);
        this.activity.collectHandler.sendEmptyMessage(1);
    }
}
