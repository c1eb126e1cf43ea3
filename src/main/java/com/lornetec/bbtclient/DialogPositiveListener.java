/*
 * Handles the positive button of a dialog shown by MainActivity: records 1 in the app's
 * mobileDataChoice and then starts the cover plan fetch.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogPositiveListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.app.mobileDataChoice = 1;
        activity.startCoverPlanFetch();
    }
}
