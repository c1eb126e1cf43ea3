/*
 * Sets touchSkip before opening the more menu at the clicked view; the collect entry of that menu
 * clears the flag again when it dismisses the menu.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** Opens the more menu. */
class ViewPlanInfoMoreClickListener implements View.OnClickListener {
    final ViewPlanInfoActivity activity;

    ViewPlanInfoMoreClickListener(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.touchSkip = true;
        this.activity.showMoreMenu(v);
    }
}
