/*
 * Handles a tap on a day header: it marks that day as the activity's selected group, then opens
 * the trip-date popup, passing the tapped view.
 */
package com.lornetec.triplist;

import android.view.View;

class ShowDatePopListener implements View.OnClickListener {
	private final int groupPosition;

	ShowDatePopListener(TripListAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	public void onClick(View v) {
		this.adapter.activity.selectGroup(this.groupPosition);
		this.adapter.activity.showTripDatePopWindow(v);
	}

	final TripListAdapter adapter;
}
