/*
 * Downloads the detail of every plan in the app's myPlans list, one after another. The app's
 * notifyEnabled flag is held false for the whole loop and set back to true afterwards.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class CacheRefreshRunnable implements Runnable {
    final MyTripActivity activity;

    CacheRefreshRunnable(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void run() {
        activity.app.notifyEnabled = false;
        int index = 0;
        if (activity.app.myPlans != null && activity.app.myPlans.size() > 0) {
            while (index < activity.app.myPlans.size()) {
                PlanCache.downloadPlanDetail(activity.app.myPlans.get(index).getSid(), activity.app);
                ++index;
            }
        }

        activity.app.notifyEnabled = true;
    }
}
