/*
 * Each entry in the day picker carries its day's group position. A click clears datePopupShown,
 * dismisses successPopup, and hands the position to selectGroup.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** Day entry in the day-picker popup; jumps to that day. */
class ViewPlanInfoDayClickListener implements View.OnClickListener {
    final ViewPlanInfoActivity activity;
    /**
     * Fixed when the entry is built, so each entry always selects the same group.
     */
    private final int position;

    ViewPlanInfoDayClickListener(ViewPlanInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.datePopupShown = false;
        this.activity.successPopup.dismiss();
        this.activity.selectGroup(this.position);
    }
}
