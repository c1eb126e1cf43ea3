/*
 * Runs the hot-items request on a worker thread, leaves the raw reply in the search activity, then
 * posts an empty message so its handler can use it.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class HotItemsLoadTask implements Runnable {
    final SearchPlanActivity owner;

    HotItemsLoadTask(SearchPlanActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        owner.hotItemsReply = HttpUtil.httpGet("https://travelhub.example/api/items/getHotItems", owner.app);

        //send message
        owner.handler.sendEmptyMessage(0);
    }
}
