/*
 * Opens HotPlanActivity from MainActivity on every tap, with no extras and no state check first.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class HotPlanClickListener implements View.OnClickListener {
    final MainActivity activity;

    HotPlanClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent goToIntent2 = new Intent(activity, HotPlanActivity.class);
        activity.startActivity(goToIntent2);
    }
}
