package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class CacheRefreshRunnable implements Runnable {
    final MyTripActivity activity;

    CacheRefreshRunnable(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void run() {
        activity.app.planDetailsReady = false;
        int index = 0;
        if (activity.app.userPlans != null && activity.app.userPlans.size() > 0) {
            while (index < activity.app.userPlans.size()) {
                PlanCache.downloadPlanDetail(activity.app.userPlans.get(index).getSid(), activity.app);
                ++index;
            }
        }

        activity.app.planDetailsReady = true;
    }
}
