/*
 * Cancels keyword entry by hiding the soft keyboard first and then finishing
 * SearchPlanSetKeywordActivity.
 */
package com.lornetec.bbtclient;

import android.view.View;

class KeywordCancelClickListener implements View.OnClickListener {
    final SearchPlanSetKeywordActivity owner;

    KeywordCancelClickListener(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.hideKeyboard();
        owner.finish();
    }
}
