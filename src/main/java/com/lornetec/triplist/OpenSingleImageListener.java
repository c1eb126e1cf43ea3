package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

/**
 * Opens ViewBigImageActivity for an entry's single image. The entry goes through app.viewedPlanEntry
 * rather than the Intent, bigImageIndex is set to 0 and bigImageSource to 2.
 */
class OpenSingleImageListener implements View.OnClickListener {
	private final int childPosition;
	private final int groupPosition;

	OpenSingleImageListener(TripListAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View v) {
		this.adapter.app.viewedPlanEntry = (TravelInfo) ((TripPlanDetail) this.adapter.tripDays
				.get(this.groupPosition)).getPhotos().get(this.childPosition);
		this.adapter.app.bigImageIndex = 0;
		this.adapter.app.bigImageSource = 2;
		Intent intent = new Intent(this.adapter.context,
				ViewBigImageActivity.class);
		this.adapter.activity.startActivity(intent);
	}

	final TripListAdapter adapter;
}
