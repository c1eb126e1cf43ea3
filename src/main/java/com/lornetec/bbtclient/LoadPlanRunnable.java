/*
 * Requests the viewed plan off the UI thread, sending the cached update time so the server can
 * judge whether the cache is current. It stores the reply in planReply, the field
 * ViewPlanInfoLoadHandler reads, and then signals syncHandler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Downloads the plan, sending the cached update time ("-1" if there is none). */
class LoadPlanRunnable implements Runnable {
    final ViewPlanInfoActivity activity;

    LoadPlanRunnable(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String updateTime = "-1";
        // A cached time of six characters or fewer counts as none. A value that Date cannot parse
        // also leaves "-1", because the exception is caught and ignored.
        if (this.activity.planUpdateTime.length() > 6) {
            try {
                Date date = new Date(this.activity.planUpdateTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                updateTime = sdf.format(date);
            } catch (Exception e) {
            }
        }
        // The formatted time contains a space and colons, so it is URL-encoded; the plan id is
        // appended unencoded.
        this.activity.planReply = HttpUtil.requestText("https://www.planner.example/api/plans/getPlan?planSid=" + this.activity.app.viewedPlan.getSid() + "&updateTime=" + URLEncoder.encode(updateTime), this.activity.app);
        this.activity.syncHandler.sendEmptyMessage(0);
    }
}
