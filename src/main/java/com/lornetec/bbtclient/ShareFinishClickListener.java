/*
 * Closes the share screen when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareFinishClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareFinishClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
