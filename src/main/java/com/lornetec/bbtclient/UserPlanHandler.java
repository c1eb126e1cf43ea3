/*
 * Processes, on the handler's thread, the user plan list reply that the background fetch left in
 * MyTripActivity.planListReply. A reply with updateTime replaces the app's myPlans, caches the raw
 * text at planDataPath, and then refreshes and syncs the trips. A reply with an error object shows
 * its message, and anything else shows a generic save error. buildLayout always runs last,
 * whatever the outcome.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.PlanCache;

class UserPlanHandler extends Handler {
    final MyTripActivity activity;

    UserPlanHandler(MyTripActivity myTripActivity) {
        super();
        activity = myTripActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (activity.planListReply != null) {
            if (activity.planListReply.length() != 0) {
                try {
                    JSONObject json = new JSONObject(activity.planListReply);
                    if (json.has("updateTime")) {
                        // With the network down the reply is ignored and only networkUnavailable
                        // is set. An empty updateTime likewise changes nothing.
                        if (!activity.app.isNetworkAvailable(activity)) {
                            activity.app.networkUnavailable = true;
                        } else {
                            activity.app.networkUnavailable = false;
                            String updateTimeStr = json.getString("updateTime");
                            if (updateTimeStr != null) {
                                if (updateTimeStr.length() > 0) {
                                    activity.app.myPlans = PlanCache.parsePlanList(activity.planListReply);
                                    PlanCache.writeText(activity.planListReply, activity.planDataPath);
                                    // The current userSid is stored under bbt_cachedata_sid to
                                    // pair it with the cached file. commit writes it before
                                    // refreshTrips runs.
                                    SharedPreferences.Editor editor = activity.getSharedPreferences("bbt_flashactivity",
                                            Context.MODE_PRIVATE).edit();
                                    editor.putString("bbt_cachedata_sid", activity.app.userSid);
                                    editor.commit();
                                    activity.refreshTrips();
                                    activity.syncTrips();
                                }
                            }
                        }
                    } else if (json.has("error")) {
                        // A missing msg key throws JSONException and ends in the generic toast
                        // instead.
                        String msg = json.getJSONObject("error").getString("msg");
                        activity.showToast(msg);
                    }
                } catch (JSONException e) {
                    activity.showToast(activity.getResources().getString(R.string.saveplandata_activity_error_text));
                }
            } else {
                activity.showToast(activity.getResources().getString(R.string.
                        saveplandata_activity_error_text));
            }
        } else {
            activity.showToast(activity.getResources().getString(R.string.saveplandata_activity_error_text));
        }

        activity.buildLayout();
    }
}
