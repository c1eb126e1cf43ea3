package com.lornetec.triplist;

import android.view.View;

/**
 * Only attached to non-memo rows. It opens the item menu anchored to the tapped button.
 */
class MoreClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;

		MoreClickListener(TripListAdapter2 adapter, int dayIndex, int si) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			stockIndex = si;
		}

		public void onClick(View v) {
			this.adapter.showPopMenu(v, dayIndex, stockIndex);
		}

	}
