/*
 * Closes the plan search screen when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class SearchPlanFinishClickListener implements View.OnClickListener {
    final SearchPlanActivity owner;

    SearchPlanFinishClickListener(SearchPlanActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
