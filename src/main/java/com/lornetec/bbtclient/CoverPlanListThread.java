/*
 * Fetches the home screen's cover plan list in the background, asking only for changes since the
 * activity's updateTime. It stores the raw reply in planJson and then signals the activity's
 * handler with message 0.
 */
package com.lornetec.bbtclient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lornetec.triplist.HttpUtil;

class CoverPlanListThread extends Thread {
    final MainActivity activity;

    CoverPlanListThread(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        String callUrl = "-1";
        // A time of six characters or fewer, or one that Date cannot parse, falls back to "-1" as
        // the updateTime parameter.
        if (this.activity.updateTime.length() > 6) {
            try {
                Date date = new Date(this.activity.updateTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                callUrl = format.format(date);
            } catch (Exception e) {
            }
        }

        callUrl = "https://www.beibaotu.com/api/plans/getCoverPlanList?updateTime="
                + URLEncoder.encode(callUrl);
        this.activity.planJson = HttpUtil.getString(callUrl, this.activity.app);
        this.activity.handler.sendEmptyMessage(0);
    }
}
