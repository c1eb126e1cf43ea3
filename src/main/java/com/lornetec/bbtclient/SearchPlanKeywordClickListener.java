/*
 * Forwards a tap on the search box to SearchPlanActivity.openSetKeyword, which opens the keyword
 * screen.
 */
package com.lornetec.bbtclient;

import android.view.View;

class SearchPlanKeywordClickListener implements View.OnClickListener {
    final SearchPlanActivity owner;

    SearchPlanKeywordClickListener(SearchPlanActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.openSetKeyword();
    }
}
