/*
 * Closes the Renren share screen when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareRenrenFinishClickListener implements View.OnClickListener {
    final ShareRenrenActivity owner;

    ShareRenrenFinishClickListener(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
