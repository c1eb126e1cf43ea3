/*
 * Toggles collection of the viewed plan for logged-in users. Both branches clear touchSkip and
 * dismiss the menu popup before starting a background request. Uncollecting flips collected and
 * shows its toast at once, without waiting for the server; collecting leaves the flag unchanged
 * here. Users who are not logged in are sent to the login screen, and the menu stays open.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * Collect / uncollect entry of the plan menu; users who are not logged in are sent to the login screen.
 */
class ViewPlanInfoCollectClickListener implements View.OnClickListener {
    final ViewPlanInfoActivity activity;

    ViewPlanInfoCollectClickListener(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.app.loggedIn) {
            if (this.activity.collected) {
                // touchSkip is cleared here after ViewPlanInfoMoreClickListener set it when it
                // opened the menu.
                this.activity.touchSkip = false;
                this.activity.menuPopup.dismiss();
                new Thread(new UncollectPlanRunnable(this)).start();
                this.activity.collected = false;
                this.activity.showToast(this.activity.getResources().getString(R.string.store_activity_deletestore_text));
                return;
            }
            this.activity.touchSkip = false;
            this.activity.menuPopup.dismiss();
            new Thread(new CollectPlanRunnable(this)).start();
            return;
        }
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
