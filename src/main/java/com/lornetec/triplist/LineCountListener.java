/*
 * Measures an entry's remark once its layout exists, just before drawing, and stores the line
 * count in the entry's rating. The adapter reads that rating to decide on the expand label and the
 * expanded height.
 */
package com.lornetec.triplist;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class LineCountListener implements ViewTreeObserver.OnPreDrawListener {
	private final int childPosition;
	private final TextView expandButtonView;
	private final int groupPosition;
	private final TextView contentView;
	final TripListAdapter adapter;

	LineCountListener(TripListAdapter adapter, int groupPosition,
			int childPosition, TextView contentView, TextView expandButtonView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.contentView = contentView;
		this.expandButtonView = expandButtonView;
	}

	public boolean onPreDraw() {
		// A negative line count means it has not been measured yet
		if (((TravelInfo) ((TripPlanDetail) adapter.tripDays
				.get(this.groupPosition)).getPhotos().get(this.childPosition)).getRating() < 0) {
			int curLines = this.contentView.getLineCount();
			((TravelInfo) ((TripPlanDetail) adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.setRating(curLines);
			// Example: a 14-line remark stores 14 and shows the toggle; a 10-line one stores 10
			// and leaves it hidden.
			if (curLines > 10) {
				expandButtonView.setVisibility(View.VISIBLE);
			}
		}
		// Returning true lets the draw pass go ahead.
		return true;
	}
}
