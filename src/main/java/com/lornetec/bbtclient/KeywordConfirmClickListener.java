package com.lornetec.bbtclient;

import android.view.View;

class KeywordConfirmClickListener implements View.OnClickListener {
    final SearchPlanSetKeywordActivity owner;

    KeywordConfirmClickListener(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.hideKeyboard();
        owner.finish();
    }
}
