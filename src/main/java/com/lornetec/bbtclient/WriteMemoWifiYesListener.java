/*
 * Dismisses the mobile-data warning and then calls handleAction("confirm"), the same save call the
 * click listener makes directly on Wi-Fi or with no network.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

/** Positive button of the mobile-data warning; saves anyway. */
class WriteMemoWifiYesListener implements DialogInterface.OnClickListener {
    final WriteMemoWifiClickListener owner;

    WriteMemoWifiYesListener(WriteMemoWifiClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.activity.handleAction("confirm");
    }
}
