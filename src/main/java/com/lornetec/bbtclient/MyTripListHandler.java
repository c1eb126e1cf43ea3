/*
 * Runs MyTripListActivity's initContent on the handler's thread for every message it receives,
 * whatever the message's code or content.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class MyTripListHandler extends Handler {
    final MyTripListActivity activity;

    MyTripListHandler(MyTripListActivity myTripListActivity) {
        activity = myTripListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.initContent();
    }
}
