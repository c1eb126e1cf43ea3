package com.lornetec.bbtclient;

import android.view.View;

class DeleteSelectedClickListener implements View.OnClickListener {
    final MyTripActivity activity;

    DeleteSelectedClickListener(MyTripActivity myTripActivity) {
        activity = myTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.menu.isOpen) {
            activity.menu.close();
        }
    }
}
