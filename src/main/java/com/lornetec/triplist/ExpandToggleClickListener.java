/*
 * Switches a long item remark between its collapsed and fully expanded forms. The choice is stored
 * in the item's featured flag, which getChildView reads to restore the same state when the row is
 * rebuilt.
 */
package com.lornetec.triplist;

import android.view.View;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class ExpandToggleClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final TextView expandBtn;
		private final TextView bodyView;
		private final int dayIndex;
		private final int stockIndex;

		ExpandToggleClickListener(TripListAdapter2 adapter, TextView rTv, TextView tv, int dayIndex,
				int stockIndex) {
			this.adapter = adapter;
			expandBtn = rTv;
			bodyView = tv;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
		}

		public void onClick(View v) {
			// The button's current label picks the direction. The expand label means the text is
			// collapsed now; any other label collapses it.
			if (expandBtn
					.getText()
					.equals(this.adapter.context
							.getResources()
							.getString(
									R.string.mytriplist_activity_posremark_exp))) {
				bodyView.setMaxLines(bodyView.getLineCount());
				expandBtn
						.setText(this.adapter.context
								.getResources()
								.getString(
										R.string.mytriplist_activity_posremark_colp));
				((TravelInfo) ((TripPlanDetail) this.adapter.days.get(dayIndex)).getPhotos().get(
						stockIndex)).setFeatured(true);
			} else {
				// 10 is the same collapsed limit that getChildView applies and that
				// LineCountListener2 compares against.
				bodyView.setMaxLines(10);
				expandBtn
						.setText(this.adapter.context
								.getResources()
								.getString(
										R.string.mytriplist_activity_posremark_exp));
				((TravelInfo) ((TripPlanDetail) this.adapter.days.get(dayIndex)).getPhotos().get(
						stockIndex)).setFeatured(false);
			}
		}
	}
