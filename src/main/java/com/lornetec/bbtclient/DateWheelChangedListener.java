/*
 * Keeps the day wheel's range matching the selected month. On any wheel change it rebuilds the day
 * wheel with 1 to that month's day count. It keeps the chosen day, moving it to the month's last
 * day when that day no longer exists.
 */
package com.lornetec.bbtclient;

import bbt.wheel.widget.NumericWheelAdapter;
import bbt.wheel.widget.OnWheelChangedListener;
import bbt.wheel.widget.WheelView;

class DateWheelChangedListener implements OnWheelChangedListener {
    final MyTripListActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    DateWheelChangedListener(MyTripListActivity myTripListActivity, WheelView yearWheel,
                             WheelView monthWheel, WheelView dayWheel) {
        activity = myTripListActivity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Wheel indexes are zero-based offsets, so year index 0 means 2010 and month index 0 means
        // month 1.
        int maxDate = activity.getDaysInMonth(yearWheel.getCurrentItem() + 2010,
                monthWheel.getCurrentItem() + 1);
        int selectedDate = this.dayWheel.getCurrentItem() + 1;
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, maxDate, "%02d"));

        // For example, day 31 moved into a 30-day month gets index 29, which is day 30.
        if (maxDate < selectedDate) {
            this.dayWheel.setCurrentItem(maxDate - 1);
        } else {
            this.dayWheel.setCurrentItem(selectedDate - 1);
        }
    }
}
