/*
 * Re-downloads the detail of app.currentPlan by its sid, then sends empty message 0 to the
 * MyTripListActivity's loadHandler. The message is sent only once the download call has returned.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class ReloadAfterSortRunnable implements Runnable {
    final MyTripListActivity activity;

    ReloadAfterSortRunnable(MyTripListActivity myTripListActivity) {
        activity = myTripListActivity;
    }

    @Override
    public void run() {
        PlanCache.downloadPlanDetail(activity.app.currentPlan.getSid(), activity.app);
        activity.loadHandler.sendEmptyMessage(0);
    }
}
