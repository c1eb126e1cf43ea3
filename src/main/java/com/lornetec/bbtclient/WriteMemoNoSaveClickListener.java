/*
 * Closes the save-reminder popup if it is showing and clears the reference. It then calls
 * handleAction("cancel"), the same call the back button makes when nothing changed.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** "Don't save" button in the leave-without-save dialog. */
class WriteMemoNoSaveClickListener implements View.OnClickListener {
    final WriteMemoBackClickListener owner;

    WriteMemoNoSaveClickListener(WriteMemoBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.popupWindow != null && this.owner.activity.popupWindow.isShowing()) {
            this.owner.activity.popupWindow.dismiss();
            this.owner.activity.popupWindow = null;
        }
        this.owner.activity.handleAction("cancel");
    }
}
