package com.lornetec.bbtclient;

import android.view.View;

class DeleteSelectedClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    DeleteSelectedClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tripView.isOpen) {
            activity.tripView.close();
        }
    }
}
