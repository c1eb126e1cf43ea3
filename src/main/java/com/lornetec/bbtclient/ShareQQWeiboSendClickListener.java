/*
 * Publishes the Weibo post when clicked, showing the loading bar before calling publishWeibo.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShareQQWeiboSendClickListener implements View.OnClickListener {
    final ShareQQWeiboActivity owner;

    ShareQQWeiboSendClickListener(ShareQQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        //show loading
        owner.loadingBar.setVisibility(View.VISIBLE);

        //send message
        owner.publishWeibo();
    }
}
