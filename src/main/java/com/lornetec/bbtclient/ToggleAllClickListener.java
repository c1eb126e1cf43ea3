/*
 * Toggles MyTripActivity's trip view, opening it when isOpen is false and closing it otherwise, so
 * the button keeps no state of its own.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ToggleAllClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    ToggleAllClickListener(MyTripActivity myTripActivity) {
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
