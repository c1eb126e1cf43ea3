/*
 * On any message, whatever its content, drops MainActivity's fetched plans and then refreshes the
 * pictures.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

class CoverImageDownloadHandler extends Handler {
    final MainActivity activity;

    CoverImageDownloadHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.fetchedPlans = null;
        activity.refreshPictures();
    }
}
