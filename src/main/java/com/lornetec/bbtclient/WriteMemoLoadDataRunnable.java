/*
 * Runs off the UI thread and refreshes the plan list into the app only while currentPlanDays is
 * still null. It then always posts message 0 to loadHandler, so the editor is built whether or not
 * a refresh was needed.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

/** Loads the plan's days if they are not in memory yet, then lets the editor build itself. */
class WriteMemoLoadDataRunnable implements Runnable {
    final WriteMemoActivity activity;

    WriteMemoLoadDataRunnable(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.app.currentPlanDays == null) {
            PlanCache.refreshPlanList(this.activity.app);
        }
        this.activity.loadHandler.sendEmptyMessage(0);
    }
}
