/*
 * Click listener for the dock bar's set-date area that finds the date text view inside the clicked
 * view and passes it, with lastIndex, to the activity's date picker.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.TextView;

class MyTripSetDateClickListener implements View.OnClickListener {
	final MyTripScrollListener parent;
	
	MyTripSetDateClickListener(MyTripScrollListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		TextView dayDate = (TextView) v.findViewById(R.id.dockbar_head_showdate);
		parent.activity.showDatePicker(v, parent.activity.lastIndex, dayDate);
	}
}
