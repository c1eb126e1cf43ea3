/*
 * Closes MyTripActivity's trip view when it is open; a click while it is closed does nothing.
 */
package com.lornetec.bbtclient;

import android.view.View;

class CloseTripMenuClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    CloseTripMenuClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tripView.isOpen) {
            activity.tripView.close();
        }
    }
}
