package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class AvatarDownloadTask3 implements Runnable {
    private final String url;
    final RegistResultHandler owner;

    AvatarDownloadTask3(RegistResultHandler paramStr, String s) {
        super();
        owner = paramStr;
        url = s;
    }

    public void run() {
        owner.owner.app.avatarBitmap = HttpUtil.downloadBitmap(url, owner.owner.app);
        //send message
        owner.owner.saveHandler.sendEmptyMessage(0);
    }
}
