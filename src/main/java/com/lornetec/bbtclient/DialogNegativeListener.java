/*
 * Handles the negative button of a dialog shown by MainActivity by closing it and recording 2 in
 * the app's mobileDataChoice, without fetching anything.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class DialogNegativeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogNegativeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();

        activity.app.mobileDataChoice = 2;
    }
}
