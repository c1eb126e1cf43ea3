/*
 * Group-click listener that returns true for every group, which consumes the click so a tap never
 * expands or collapses a group.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.ExpandableListView;

class MyTripGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MyTripListActivity activity;
	
	MyTripGroupClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
