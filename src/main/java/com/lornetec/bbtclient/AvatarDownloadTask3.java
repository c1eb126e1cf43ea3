/*
 * Downloads the registered user's avatar on a worker thread, then signals the activity's save
 * handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class AvatarDownloadTask3 implements Runnable {
    private final String url;
    final RegistResultHandler owner;

    AvatarDownloadTask3(RegistResultHandler handler, String avatarUrl) {
        super();
        owner = handler;
        url = avatarUrl;
    }

    public void run() {
        // The bitmap is stored before the message is sent, so the save step finds it already in
        // place.
        owner.owner.app.avatarBitmap = HttpUtil.downloadBitmap(url, owner.owner.app);
        //send message
        owner.owner.saveHandler.sendEmptyMessage(0);
    }
}
