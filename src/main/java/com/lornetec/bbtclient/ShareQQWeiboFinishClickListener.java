/*
 * Closes the Tencent Weibo share screen when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareQQWeiboFinishClickListener implements View.OnClickListener {
    final ShareQQWeiboActivity owner;

    ShareQQWeiboFinishClickListener(ShareQQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
