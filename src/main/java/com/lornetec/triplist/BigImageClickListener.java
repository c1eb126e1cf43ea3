/*
 * Opens the full-size image viewer for the lone photo of one trip item. The day and item positions
 * are looked up in adapter.days only at tap time, so they select whatever item sits at those
 * positions then.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

class BigImageClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;

		BigImageClickListener(TripListAdapter2 adapter, int j, int k) {
			this.adapter = adapter;
			dayIndex = j;
			stockIndex = k;
		}

		/**
		 * Passes the item through app.currentPlanEntry and sets app.bigImageIndex to 0 and app.bigImageSource to 1,
		 * all before ViewBigImageActivity starts.
		 */
		public void onClick(View v) {
			this.adapter.app.currentPlanEntry = (TravelInfo) ((TripPlanDetail) this.adapter.days
					.get(dayIndex)).getPhotos().get(stockIndex);
			this.adapter.app.bigImageIndex = 0;
			this.adapter.app.bigImageSource = 1;
			Intent intent = new Intent(this.adapter.context, ViewBigImageActivity.class);
			// Starting through activity or context is the same thing here, because the adapter's
			// activity is its context cast to MyTripListActivity.
			this.adapter.activity.startActivity(intent);
		}

	}
