/*
 * Confirms the picker popup on MyTripListActivity. It clears datePopupOpen, dismisses datePopup
 * and selects the group at the position fixed when the listener was built.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PickerOkClickListener implements View.OnClickListener {
    final MyTripListActivity activity;
    private final int position;

    PickerOkClickListener(MyTripListActivity myTripListActivity, int position) {
        activity = myTripListActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.datePopupOpen = false;
        activity.datePopup.dismiss();
        activity.selectGroup(position);
    }
}
