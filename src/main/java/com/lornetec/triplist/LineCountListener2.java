/*
 * Measures an item's remark after layout and keeps the line count in the item's rating, which
 * getChildView later reads.
 */
package com.lornetec.triplist;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class LineCountListener2 implements ViewTreeObserver.OnPreDrawListener {
		final TripListAdapter2 adapter;
		private final TextView bodyView;
		private final TextView expandBtn;
		private final int dayIndex;
		private final int stockIndex;

		LineCountListener2(TripListAdapter2 adapter, int dayIndex, int stockIndex,
				TextView remarkView, TextView expandLabel) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
			bodyView = remarkView;
			expandBtn = expandLabel;
		}

		public boolean onPreDraw() {
			// Only a negative rating triggers a measurement. A stored count is 0 or more, so later
			// pre-draw passes change nothing.
			if (((TravelInfo) ((TripPlanDetail) this.adapter.days.get(dayIndex)).getPhotos().get(
					stockIndex)).getRating() < 0) {
				int lineCount = bodyView.getLineCount();
				((TravelInfo) ((TripPlanDetail) this.adapter.days.get(dayIndex)).getPhotos().get(
						stockIndex)).setRating(lineCount);
				// More than 10 lines exceeds the collapsed limit, so the expand button becomes
				// visible.
				if (lineCount > 10) {
					expandBtn.setVisibility(View.VISIBLE);
				}
			}
			// Returning true lets the draw go ahead.
			return true;
		}
	}
