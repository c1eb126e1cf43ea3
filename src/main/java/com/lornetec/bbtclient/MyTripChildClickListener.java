/*
 * Child-click listener for the trip's expandable list: a click on a child row first closes the
 * trip menu if it is open.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.ExpandableListView;

class MyTripChildClickListener implements ExpandableListView.OnChildClickListener {
	final MyTripListActivity activity;
	
	MyTripChildClickListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		if (activity.tripMenuLayout.isOpen) {
			activity.tripMenuLayout.close();
		}
		// Returning false leaves the click unconsumed, so the list's normal child-click handling
		// still runs.
		return false;
	}
}
