/*
 * Passes a tap on a day header's edit button to the activity's openWriteMemo, with that day's
 * group position.
 */
package com.lornetec.triplist;

import android.view.View;

class EditGroupClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int groupPosition;

		EditGroupClickListener(TripListAdapter2 adapter, int i) {
			this.adapter = adapter;
			groupPosition = i;
		}

		public void onClick(View v) {
			this.adapter.activity.openWriteMemo(groupPosition);
		}
	}
