/*
 * Runs on every scroll and maps the first visible flat row back to a day of the plan list. When a
 * day's child row is at the top, it records that day as selectedIndex and raises the dockbar over
 * the list. It then fills the dockbar with the day label, entry count and date, and attaches the
 * day-picker listener. When the top row is the very first row or a group header, the list is
 * brought back in front of the dockbar instead. Nothing happens until tripGroups is loaded.
 */
package com.lornetec.bbtclient;

import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TripPlanDetail;

/** Keeps the dockbar in sync with the day currently at the top of the list. */
class PlanListScrollListener implements AbsListView.OnScrollListener {
    final ViewPlanInfoActivity activity;

    PlanListScrollListener(ViewPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long packedPosition;
        if (this.activity.tripGroups != null) {
            // Row 0 means the list is scrolled to its top, so the dockbar is put behind the list.
            if (firstVisibleItem == 0) {
                this.activity.planList.bringToFront();
                return;
            }
            // getExpandableListPosition turns the flat row index into a packed group/child
            // position, and getPackedPositionChild returns -1 when that row is a group header.
            packedPosition = this.activity.planList.getExpandableListPosition(firstVisibleItem);
            int position = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            if (childPosition == -1) {
                this.activity.planList.bringToFront();
                return;
            }
            // selectedIndex is kept on the activity, so the day shown on the dockbar stays set
            // after this call returns.
            this.activity.selectedIndex = position;
            this.activity.dockBar.bringToFront();
            if (((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getPhotos() != null) {
                int i;
                String daymemostr = this.activity.getResources().getString(R.string.mytriplist_activity_daymemo);
                // Each entry whose summary equals the day-memo string is skipped. Example:
                // summaries [day memo, A, B] give a photocount of 2.
                int photocount = 0;
                // Count the day's entries, not counting the day memo itself
                for (i = 0; i < ((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getPhotos().size(); i += 1) {
                    if (!((TravelInfo) ((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getPhotos().get(i)).getSummary().equals(daymemostr)) {
                        photocount += 1;
                    }
                }
                // The label is the day's getBudget value between the two fixed escaped characters,
                // followed by the count in parentheses. For example, budget "3" with two entries
                // ends in "3", the second character, then "(2)".
                this.activity.dateOrderView.setText("\u7b2c" + ((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getBudget() + "\u5929" + ("(" + photocount + ")"));
            } else {
                this.activity.dateOrderView.setText("\u7b2c" + ((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getBudget() + "\u5929" + "(0)");
            }
            ((LinearLayout) this.activity.findViewById(R.id.viewplaninfo_head_dockbar_orderll)).setOnClickListener(new TripDatePopClickListener(this));
            String dateStr = ((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getCurrency();
            // A null or empty date clears the date text and skips formatting, since both
            // formatters would be handed the value.
            if (dateStr == null || dateStr.length() == 0) {
                this.activity.showDateView.setText("");
                return;
            }
            // The value from getCurrency is passed to formatMonthDay and weekdayName, and the two
            // results are joined with a single space.
            this.activity.showDateView.setText(new StringBuilder(String.valueOf(this.activity.formatMonthDay(((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getCurrency()))).append(" ").append(this.activity.weekdayName(((TripPlanDetail) this.activity.tripGroups.get(this.activity.selectedIndex)).getCurrency())).toString());
        }
    }

    /**
     * Scroll state changes are ignored; all updating happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
