/*
 * Downloads the share picture from picUrl on its own thread, stores it in the activity, then
 * signals the activity's handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class ShareQQWeiboImageTask extends Thread {
    final ShareQQWeiboActivity owner;

    ShareQQWeiboImageTask(ShareQQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        owner.picBitmap = HttpUtil.downloadBitmap(owner.picUrl, owner.app);
        owner.handler.sendEmptyMessage(0);
    }
}
