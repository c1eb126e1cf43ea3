/*
 * Sends the viewed plan's id and the user token to the collect endpoint off the UI thread. It
 * stores the raw reply in the activity's collectReply and then signals collectHandler with what 0.
 * IsCollectRunnable writes the same field but signals 1, so the handler can only tell the two
 * replies apart by that code.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Adds the viewed plan to the user's collection. */
class CollectPlanRunnable implements Runnable {
    final ViewPlanInfoCollectClickListener owner;

    CollectPlanRunnable(ViewPlanInfoCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("planSid", owner.activity.app.viewedPlan.getSid()));
        params.add(new BasicNameValuePair("token", owner.activity.app.userToken));
        owner.activity.collectReply = HttpUtil.requestText("https://www.planner.example/api/collect/setCollectPlan", params, owner.activity.app);
        // The reply is stored before the message is sent because the handler reads it from the
        // shared field, not from the message.
        owner.activity.collectHandler.sendEmptyMessage(0);
    }
}
