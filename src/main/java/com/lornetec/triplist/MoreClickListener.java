/*
 * Opens the adapter's popup menu for one item, anchored at the tapped more button. The positions
 * are resolved only when showPopMenu runs.
 */
package com.lornetec.triplist;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;

		MoreClickListener(TripListAdapter2 adapter, int dayIndex, int stockIndex) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
		}

		public void onClick(View v) {
			this.adapter.showPopMenu(v, dayIndex, stockIndex);
		}

	}
