/*
 * Opens the day-picker popup anchored on the clicked dockbar view, reaching the activity through
 * the scroll listener that attached it.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** Dockbar day-picker popup listener. */
class TripDatePopClickListener implements View.OnClickListener {
    final PlanListScrollListener owner;

    TripDatePopClickListener(PlanListScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.showTripDatePopWindow(v);
    }
}
