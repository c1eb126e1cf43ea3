/*
 * Forwards a tap on this platform's share button to ShareActivity.openRenren.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareRenrenClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareRenrenClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.openRenren();
    }
}
