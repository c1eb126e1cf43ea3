package com.lornetec.bbtclient;

import android.view.View;

class SearchPlanRefreshClickListener implements View.OnClickListener {
    final SearchPlanActivity owner;

    SearchPlanRefreshClickListener(SearchPlanActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.openSetKeyword();
    }
}
