package com.lornetec.triplist;

import android.view.View;

class GroupDateClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int groupPosition;

		GroupDateClickListener(TripListAdapter2 adapter, int i) {
			this.adapter = adapter;
			groupPosition = i;
		}

		/**
		 * While the side menu is open, a tap only closes it. setCallback must have run
		 * before any header tap.
		 */
		public void onClick(View v) {
			if (this.adapter.callback.isOpen == true) {
				this.adapter.callback.close();
			} else {
				this.adapter.activity.selectGroup(groupPosition);
				this.adapter.activity.showTripDatePopWindow(v);
			}
		}
	}
