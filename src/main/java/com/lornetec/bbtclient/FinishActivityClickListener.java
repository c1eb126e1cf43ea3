/*
 * Finishes the plan viewer when clicked, returning to whatever screen is below it; nothing is
 * saved or sent first.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** Back button: closes the activity. */
class FinishActivityClickListener implements View.OnClickListener {
    final ViewPlanInfoActivity activity;

    FinishActivityClickListener(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
