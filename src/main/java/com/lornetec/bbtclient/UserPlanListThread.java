/*
 * Asks the server for the plan list of the app's userSid, up to 99 per page, changed since
 * planListUpdateTime. It stores the raw reply in planListReply and posts message 0 to the
 * activity's handler to process it.
 */
package com.lornetec.bbtclient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lornetec.triplist.HttpUtil;

class UserPlanListThread implements Runnable {
    final MyTripActivity activity;

    UserPlanListThread(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void run() {
        String dateTimeStr = "-1";
        // A time of six characters or fewer, or one that Date cannot parse, is sent as "-1".
        if (activity.planListUpdateTime.length() > 6) {
            try {
                Date date = new Date(activity.planListUpdateTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateTimeStr = simpleDateFormat.format(date);
            } catch (Exception e) {

            }
        }
        String urlStr = "https://www.beibaotu.com/api/plans/getUserPlanList?userSid=" + activity.app.userSid +
                "&pageNum=99&updateTime=" + URLEncoder.encode(dateTimeStr);
        activity.planListReply = HttpUtil.getString(urlStr, activity.app);
        activity.handler.sendEmptyMessage(0);
    }
}
