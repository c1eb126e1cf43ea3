/*
 * Dialog button listener that closes the dialog, then asks the owning listener's activity to
 * handle the "draft" action.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

/**
 * 保存草稿的确认窗口的监听器
 */
class DraftDismissListener implements DialogInterface.OnClickListener {
    final WriteMemoWifiClickListener owner;

    /**
     * 构造器
     */
    DraftDismissListener(WriteMemoWifiClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.handleAction("draft");
    }
}
