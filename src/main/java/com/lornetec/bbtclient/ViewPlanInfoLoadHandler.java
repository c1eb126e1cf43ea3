/*
 * Interprets planReply on the UI thread. A null or empty reply means no connection, and the plan
 * view is not built. A reply with updateTime is written to the cache file, reloaded through
 * loadPlans, shared as app.viewedPlanDays and then displayed. Any other JSON shows the current
 * plan and, if an error object is present, its msg. A reply that fails to parse shows a
 * parse-error toast.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import com.lornetec.triplist.PlanCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the plan download: caches and reloads the plan when the server sent a newer version,
 * otherwise shows the cached plan and any error message.
 */
class ViewPlanInfoLoadHandler extends Handler {
    final ViewPlanInfoActivity activity;

    ViewPlanInfoLoadHandler(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.planReply == null || this.activity.planReply.length() == 0) {
            this.activity.showToast(this.activity.getResources().getString(R.string.main_activity_notconnecttip));
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(this.activity.planReply);
            if (dataJson.has("updateTime")) {
                // writeText runs before loadPlans, so the cache file already holds the new reply
                // when the plan is reloaded.
                PlanCache.writeText(this.activity.planReply, this.activity.dataFilePath);
                this.activity.loadPlans();
                // tripGroups is copied to the app only after loadPlans has rebuilt it.
                this.activity.app.viewedPlanDays = this.activity.tripGroups;
                this.activity.initPlanView();
                return;
            }
            // The view is built before the error toast, so the cached plan is still shown when the
            // server reports an error.
            this.activity.initPlanView();
            if (dataJson.has("error")) {
                this.activity.showToast(dataJson.getJSONObject("error").getString("msg"));
            }
        } catch (JSONException e) {
            // A missing msg inside the error object also throws JSONException and lands here.
            this.activity.showToast(this.activity.getResources().getString(R.string.main_activity_parsejson));
        }
    }
}
