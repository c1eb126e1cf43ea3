/*
 * Fetches the static luggage list off the main thread, stores the raw reply in the edit activity,
 * then signals its load handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class BaggageLoadTask implements Runnable {
    final BaggageEditActivity owner;

    BaggageLoadTask(BaggageEditActivity baggageeditactivity) {
        super();
        owner = baggageeditactivity;
    }

    public void run() {
        owner.staticListJson = HttpUtil.httpGet("https://www.travelhub.example/api/luggages/getStaticList", owner.app);

        owner.loadHandler.sendEmptyMessage(0);
    }
}
