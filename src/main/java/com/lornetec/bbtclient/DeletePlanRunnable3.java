package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Removes the viewed plan from the user's collection. */
class DeletePlanRunnable3 implements Runnable {
    final ViewPlanInfoCollectClickListener owner;

    DeletePlanRunnable3(ViewPlanInfoCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("planSid", owner.activity.app.viewedPlan.getSid()));
        params.add(new BasicNameValuePair("token", owner.activity.app.userToken));
        owner.activity.extraText = HttpUtil.requestText("https://www.planner.example/api/collect/deletePlan", params, owner.activity.app);
    }
}
