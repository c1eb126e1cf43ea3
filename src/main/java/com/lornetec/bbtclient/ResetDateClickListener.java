/*
 * Moves the three date wheels back to today's date using the offsets the wheels use elsewhere. The
 * year index is the year minus 2010 and the zero-based Calendar month is used as is. The day index
 * is the day of month minus 1, so the 1st maps to index 0.
 */
package com.lornetec.bbtclient;

import android.view.View;

import bbt.wheel.widget.WheelView;

import java.util.Calendar;

class ResetDateClickListener implements View.OnClickListener {
    final MyTripListActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    ResetDateClickListener(MyTripListActivity myTripListActivity, WheelView yearWheel,
                           WheelView monthWheel, WheelView dayWheel) {
        activity = myTripListActivity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onClick(View view) {

        yearWheel.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2010);
        monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        dayWheel.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
    }
}
