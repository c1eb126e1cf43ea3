/*
 * Sends a tap on a day header's date area to the activity's showDatePicker, along with that day's
 * position and the date TextView found inside the tapped layout.
 */
package com.lornetec.triplist;

import android.view.View;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class SetDateClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;
		private final int groupPosition;

		SetDateClickListener(TripListAdapter2 adapter, int i) {
			this.adapter = adapter;
			groupPosition = i;
		}

		public void onClick(View v) {
			TextView showdate = (TextView)v.findViewById(R.id.mytriplist_group_showdate);
			
			this.adapter.activity.showDatePicker(v, groupPosition, showdate);
		}
	}
