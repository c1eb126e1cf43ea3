/*
 * Click listener for the dock bar's edit button that opens the memo editor for the group index the
 * scroll listener last stored in lastIndex.
 */
package com.lornetec.bbtclient;

import android.view.View;

class MyTripEditClickListener implements View.OnClickListener {
	final MyTripScrollListener parent;
	
	MyTripEditClickListener(MyTripScrollListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.openWriteMemo(parent.activity.lastIndex);
	}
}
