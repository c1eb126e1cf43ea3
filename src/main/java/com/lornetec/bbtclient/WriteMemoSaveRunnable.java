/*
 * Saves the memo off the UI thread. The endpoint depends on whether the current entry isLocked:
 * locked entries go to the days update with the plan SID and the day's budget as dayth, and others
 * go to the stocks update with the entry's name as id. The sent memo is the public text followed
 * by one img tag per photo. The private memo and the token are added, and the raw reply is posted
 * to saveHandler under updatememojson.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Uploads the memo text with its image tags to the day or stock it belongs to. */
class WriteMemoSaveRunnable implements Runnable {
    final WriteMemoActivity activity;

    WriteMemoSaveRunnable(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String urlStr = this.activity.app.currentPlanEntry.isLocked() ? "https://www.planner.example/api/days/update" : "https://www.planner.example/api/stocks/update";
        List<NameValuePair> params = new ArrayList();
        // isLocked is checked again here and must agree with the URL choice above, so the
        // parameters match the endpoint.
        if (this.activity.app.currentPlanEntry.isLocked()) {
            String planSid = this.activity.app.currentPlan.getSid();
            params.add(new BasicNameValuePair("planSID", planSid));
            // dayIndex must be a valid index into currentPlanDays.
            String budget = this.activity.app.currentPlanDays.get(this.activity.dayIndex).getBudget();
            params.add(new BasicNameValuePair("dayth", budget));
        } else {
            String name = this.activity.app.currentPlanEntry.getName();
            params.add(new BasicNameValuePair("id", name));
        }
        // The list must not be null here; WriteMemoUploadResultHandler creates it on the first
        // upload.
        ArrayList<PlanInfo> photoList = this.activity.app.currentPlanEntry.getPhotos();
        String imgList = "";
        for (int i = 0; i < photoList.size(); i++) {
            // Middle URLs u1 and u2 give <img src=u1></img><img src=u2></img>, with the src value
            // unquoted, appended after the public memo.
            imgList = new StringBuilder(String.valueOf(imgList)).append("<img src=").append(photoList.get(i).getMiddleImageUrl()).append("></img>").toString();
        }
        params.add(new BasicNameValuePair("memo", new StringBuilder(String.valueOf(this.activity.publicMemo)).append(imgList).toString()));
        params.add(new BasicNameValuePair("privacyMemo", this.activity.privateMemo));
        params.add(new BasicNameValuePair("token", this.activity.app.userToken));
        String responseData = HttpUtil.requestText(urlStr, params, this.activity.app);
        Bundle bundle = new Bundle();
        bundle.putString("updatememojson", responseData);
        Message msg = new Message();
        msg.setData(bundle);
        // The message carries only data, so its what stays at the default of 0.
        this.activity.saveHandler.sendMessage(msg);
    }
}
