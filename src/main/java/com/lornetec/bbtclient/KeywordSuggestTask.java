/*
 * Requests up to ten plan suggestions for the current keyword off the main thread, then signals
 * the activity's handler.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

import java.net.URLEncoder;

class KeywordSuggestTask implements Runnable {
    final SearchPlanSetKeywordActivity owner;

    KeywordSuggestTask(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        String key = owner.keyword;
        try {
            // URL-encodes the keyword, so "new york" is sent as new+york; if encoding fails, the
            // raw keyword is used.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (Exception e) {
        }
        owner.suggestReply = HttpUtil.httpGet("https://travelhub.example/api/plans/searchSuggest?key=" + key + "&count=10", owner.app);

        //send message
        owner.handler.sendEmptyMessage(0);
    }
}
