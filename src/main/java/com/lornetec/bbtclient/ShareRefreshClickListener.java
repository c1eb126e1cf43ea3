package com.lornetec.bbtclient;

import android.view.View;

class ShareRefreshClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareRefreshClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.openRenren();
    }
}
