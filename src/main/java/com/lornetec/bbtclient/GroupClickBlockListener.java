/*
 * Returns true for every group click, which tells the ExpandableListView that the click was
 * handled, so tapping a day header never expands or collapses it.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.ExpandableListView;

/** Consumes group clicks so the default expand/collapse never happens. */
class GroupClickBlockListener implements ExpandableListView.OnGroupClickListener {
    final ViewPlanInfoActivity activity;

    GroupClickBlockListener(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
