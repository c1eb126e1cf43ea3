/*
 * Handles the memo entry of an item's popup menu. It closes the popup and opens WriteMemoActivity
 * for a result with request code 3, passing memoflag "stock" and the day and item positions as
 * extras.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.WriteMemoActivity;

class WriteMemoClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;

		WriteMemoClickListener(TripListAdapter2 adapter, int dayIndex, int stockIndex) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
		}

		public void onClick(View v) {
			this.adapter.popupWindow.dismiss();
			// Clearing the field matches the other menu entries. Each showPopMenu call creates a
			// new popup anyway.
			this.adapter.popupWindow = null;
			Intent intent = new Intent(this.adapter.context, WriteMemoActivity.class);
			intent.putExtra("memoflag", "stock");
			intent.putExtra("dayindex", dayIndex);
			intent.putExtra("stockindex", stockIndex);
			this.adapter.activity.startActivityForResult(intent, 3);
		}
	}
