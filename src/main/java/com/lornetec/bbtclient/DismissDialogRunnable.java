/*
 * Closes the activity's successPopup, the same popup that a tapped day entry in the picker also
 * dismisses.
 */
package com.lornetec.bbtclient;

/** Dismisses the day-picker popup. */
class DismissDialogRunnable implements Runnable {
    final ViewPlanInfoActivity activity;

    DismissDialogRunnable(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.successPopup.dismiss();
    }
}
