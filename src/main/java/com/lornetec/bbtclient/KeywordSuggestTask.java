package com.lornetec.bbtclient;

import com.lornetec.triplist.HttpUtil;

class KeywordSuggestTask implements Runnable {
    final SearchPlanSetKeywordActivity owner;

    KeywordSuggestTask(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        owner.lastKeyword = HttpUtil.httpGet("https://travelhub.example/api/plans/searchSuggest?key=" + owner.keyword + "&count=10", owner.app);

        //send message
        owner.handler.sendEmptyMessage(0);
    }
}
