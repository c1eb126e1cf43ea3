/*
 * Handles a button on MyTripActivity. While the trip view is open, the tap only closes it;
 * otherwise it opens HotPlanActivity, so a tap on an open view never navigates.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class EditOrHotPlanClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    EditOrHotPlanClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tripView.isOpen) {
            activity.tripView.close();
        } else {
            Intent goToIntent = new Intent(activity, HotPlanActivity.class);
            activity.startActivity(goToIntent);
        }
    }
}
