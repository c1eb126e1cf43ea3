/*
 * Flips MyTripActivity's trip view between open and closed according to its isOpen flag at the
 * moment of the tap.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ToggleEditClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    ToggleEditClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.tripView.isOpen) {
            activity.tripView.open();
        } else {
            activity.tripView.close();
        }
    }
}
