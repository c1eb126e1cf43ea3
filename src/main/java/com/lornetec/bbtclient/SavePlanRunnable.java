package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class SavePlanRunnable implements Runnable {
    final MyTripActivity activity;

    SavePlanRunnable(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void run() {
        PlanCache.downloadPlanCovers(activity.app.myPlans, activity.app);
    }
}
