/*
 * Background job that downloads the avatar at the given URL into the shared app object, then
 * signals the activity's saveLoginHandler so the login can be saved with that bitmap.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class AvatarDownloadTask2 implements Runnable {
    final LoginResponseHandler handler;
    private final String url;

    AvatarDownloadTask2(LoginResponseHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        handler.activity.app.avatarBitmap = HttpUtil.downloadAvatar(url,
                handler.activity.app);
        handler.activity.saveLoginHandler.sendEmptyMessage(0);
    }
}
