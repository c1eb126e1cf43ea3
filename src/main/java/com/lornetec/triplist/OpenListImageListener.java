/*
 * Handles a tap on one grid image of an entry. The entry is picked from tripDays by the positions
 * captured at bind time, and the tapped slot becomes the start index. The Intent carries no
 * extras, so the selection travels to ViewBigImageActivity only through the application object's
 * fields.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

/**
 * Like the single-image opener, but bigImageIndex carries the tapped imageIndex. The entry goes through
 * app.viewedPlanEntry, and bigImageSource is set to 2.
 */
class OpenListImageListener implements View.OnClickListener {
	private final int childPosition;
	private final int imageIndex;
	private final int groupPosition;

	OpenListImageListener(TripListAdapter adapter, int groupPosition,
			int childPosition, int imageIndex) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageIndex = imageIndex;
	}

	public void onClick(View v) {
		this.adapter.app.viewedPlanEntry = (TravelInfo) ((TripPlanDetail) this.adapter.tripDays
				.get(this.groupPosition)).getPhotos().get(this.childPosition);
		// The index matches the grid slot that was tapped, 0 to 8.
		this.adapter.app.bigImageIndex = this.imageIndex;
		this.adapter.app.bigImageSource = 2;
		Intent intent = new Intent(this.adapter.context,
				ViewBigImageActivity.class);
		this.adapter.activity.startActivity(intent);
	}

	final TripListAdapter adapter;
}
