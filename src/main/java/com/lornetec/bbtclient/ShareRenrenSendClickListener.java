/*
 * Starts the Renren share through the activity's shareToRenren when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareRenrenSendClickListener implements View.OnClickListener {
    final ShareRenrenActivity owner;

    ShareRenrenSendClickListener(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.shareToRenren();
    }
}
