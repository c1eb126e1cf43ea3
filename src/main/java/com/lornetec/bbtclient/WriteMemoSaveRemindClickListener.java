/*
 * Closes the reminder popup first, then calls handleAction("confirm"), the same action the save
 * button takes, so leaving with changes goes through the normal save path.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** "Save" button in the leave-without-save dialog. */
class WriteMemoSaveRemindClickListener implements View.OnClickListener {
    final WriteMemoBackClickListener owner;

    WriteMemoSaveRemindClickListener(WriteMemoBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.popupWindow != null && this.owner.activity.popupWindow.isShowing()) {
            this.owner.activity.popupWindow.dismiss();
            this.owner.activity.popupWindow = null;
        }
        this.owner.activity.handleAction("confirm");
    }
}
