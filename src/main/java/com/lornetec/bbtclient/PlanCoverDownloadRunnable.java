/*
 * Runs PlanCache.downloadPlanCovers with app.myPlans and the application. Both are read from the
 * given MyTripActivity when run executes, not when this object is built, so the download happens
 * on whatever thread runs it.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class PlanCoverDownloadRunnable implements Runnable {
    final MyTripActivity activity;

    PlanCoverDownloadRunnable(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void run() {
        PlanCache.downloadPlanCovers(activity.app.myPlans, activity.app);
    }
}
