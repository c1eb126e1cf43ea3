/*
 * Closes MyTripActivity's trip view when it is open and opens it otherwise; the result depends
 * only on tripView.isOpen when tapped.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    ToggleSelectClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tripView.isOpen) {
            activity.tripView.close();
        } else {
            activity.tripView.open();
        }
    }
}
