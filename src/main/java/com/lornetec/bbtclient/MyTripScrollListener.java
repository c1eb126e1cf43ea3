/*
 * Keeps a dock bar over the trip's expandable list in step with scrolling. While a child row is at
 * the top, the bar is raised and filled with that group's order text, photo count, date and
 * weekday, and its click targets are set again. Otherwise the list itself is brought to the front.
 * The group index found is written to the activity's lastIndex, and the three listeners installed
 * here read that field when clicked. tripList, the views and lastIndex are all shared with the
 * activity, so nothing happens until tripList is set.
 */
package com.lornetec.bbtclient;

import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class MyTripScrollListener implements AbsListView.OnScrollListener {
	final MyTripListActivity activity;
	
	MyTripScrollListener(MyTripListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	// Keeps the dock bar showing the header of the day group scrolled to the top
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Scroll events can arrive before tripList is loaded, and without this check the get calls
		// below would throw on null.
		if (this.activity.tripList == null) {
			return;
		}
		// At the very top the list, not the dock bar, stays in front, and the bar's contents are
		// left as they were.
		if (firstVisibleItem == 0) {
			this.activity.tripExpList.bringToFront();
		} else {
			// Converts the flat visible position into a packed group/child position so the group
			// and child can be read separately.
			long packedPosition = this.activity.tripExpList
					.getExpandableListPosition(firstVisibleItem);
			int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
			int childPos = ExpandableListView.getPackedPositionChild(packedPosition);
			// A child of -1 means the top row is a group header, so the list goes in front and
			// lastIndex and the bar are not updated.
			if (childPos == -1) {
				this.activity.tripExpList.bringToFront();
				return;
			}
			activity.lastIndex = groupPos;
			this.activity.dockBar.bringToFront();
			// With no photos the count shown is 0, and the text is the escaped prefix, the group's
			// getBudget value, the escaped suffix and "(0)".
			if (this.activity.tripList.get(this.activity.lastIndex).getPhotos() == null) {
				this.activity.dockOrderText.setText("\u7b2c"
						+ this.activity.tripList.get(this.activity.lastIndex)
								.getBudget() + "\u5929(0)");
			} else {
				// Only photos whose summary differs from the day-memo string are counted, so memo
				// entries don't raise the number; for example, 5 entries with 1 memo show (4).
				int photocount = 0;
				String memoText = this.activity.getResources().getString(
						R.string.mytriplist_activity_daymemo);
				for (int i = 0; i < this.activity.tripList.get(
						this.activity.lastIndex).getPhotos().size(); i++) {
					if (!this.activity.tripList
							.get(this.activity.lastIndex).getPhotos().get(i).getSummary()
							.equals(memoText)) {
						photocount++;
					}
				}
				this.activity.dockOrderText.setText("\u7b2c"
						+ this.activity.tripList.get(this.activity.lastIndex)
								.getBudget() + "\u5929(" + photocount + ")");
			}
			// New listeners replace the old ones on every scroll event that has a child on top,
			// and they read lastIndex when clicked, not when created.
			LinearLayout dockOrderLL = (LinearLayout) this.activity
					.findViewById(R.id.dockbar_head_triporderll);
			dockOrderLL.setOnClickListener(new MyTripDateDialogClickListener(this));
			String date = this.activity.tripList.get(this.activity.lastIndex)
					.getCurrency();
			// getCurrency holds the day's date here: a null or empty value shows the set-date
			// prompt, and any other value shows formatDate plus the weekday name.
			if (date == null || date.length() == 0) {
				this.activity.dockDateText.setText(this.activity.getResources().getString(
						R.string.mytriplist_activity_group_setdate));
			} else {
				this.activity.dockDateText.setText(this.activity.formatDate(this.activity.tripList
						.get(this.activity.lastIndex).getCurrency())
						+ " "
						+ this.activity.getWeekdayName(this.activity.tripList
								.get(this.activity.lastIndex).getCurrency()));
			}
			LinearLayout dockSetDateLL = (LinearLayout) this.activity
					.findViewById(R.id.dockbar_head_setdatell);
			dockSetDateLL.setOnClickListener(new MyTripSetDateClickListener(this));
			ImageButton headEditBtn = (ImageButton) this.activity
					.findViewById(R.id.dockbar_head_btnedit);
			// The button is made clickable but not focusable, so it handles its own taps without
			// taking focus.
			headEditBtn.setFocusable(false);
			headEditBtn.setClickable(true);
			headEditBtn.setOnClickListener(new MyTripEditClickListener(this));
		}
	}
}
