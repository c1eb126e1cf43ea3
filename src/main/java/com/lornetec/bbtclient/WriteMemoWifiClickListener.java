/*
 * Hides the keyboard, then saves at once through handleAction("confirm") when there is no network
 * or Wi-Fi is connected. Only a connection without Wi-Fi gets a confirmation dialog: its positive
 * button saves through WriteMemoWifiYesListener, and its negative button goes to
 * DraftDismissListener.
 */
package com.lornetec.bbtclient;

import android.app.AlertDialog;
import android.view.View;

/** Save button listener; warns first when connected but not on Wi-Fi. */
class WriteMemoWifiClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;

    WriteMemoWifiClickListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard();
        if (!this.activity.app.isNetworkAvailable(this.activity) || this.activity.app.isWifiConnected(this.activity)) {
            this.activity.handleAction("confirm");
            return;
        }
        AlertDialog.Builder buider = new AlertDialog.Builder(this.activity);
        buider.setTitle(R.string.writememo_wifiremind_text);
        buider.setPositiveButton(R.string.writememo_wifiremind_yes, new WriteMemoWifiYesListener(this));
        buider.setNegativeButton(R.string.writememo_wifiremind_no, new DraftDismissListener(this));
        // If showing the dialog throws, the exception is ignored and the click ends without
        // saving.
        try {
            buider.create().show();
        } catch (Exception e) {
        }
    }
}
