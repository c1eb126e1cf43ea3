/*
 * Click listener that the scroll listener puts on the dock bar's order area: it closes an open
 * trip menu, or passes the clicked view to showTripDatePopWindow.
 */
package com.lornetec.bbtclient;

import android.view.View;

class MyTripDateDialogClickListener implements View.OnClickListener {
	final MyTripScrollListener parent;
	
	MyTripDateDialogClickListener(MyTripScrollListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// A click while the menu is open only closes it, and a second click is needed to show the
		// popup.
		if (parent.activity.tripMenuLayout.isOpen) {
			parent.activity.tripMenuLayout.close();
		} else {
			parent.activity.showTripDatePopWindow(v);
		}
	}
}
