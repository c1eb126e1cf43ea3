/*
 * Applies the date chosen on the year, month and day wheels to one day of the open trip, then
 * redates every other day of the trip around it, one calendar day apart. Each day's date is
 * written back through setCurrency and the list adapter is refreshed. The trip's start date is
 * handed to UpdateStartedAtTask on a new thread, and the date popup is closed.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import bbt.wheel.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateConfirmClickListener implements View.OnClickListener {
    final MyTripListActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final int index;
    private final TextView dateText;

    DateConfirmClickListener(MyTripListActivity myTripListActivity, WheelView yearWheel,
                             WheelView monthWheel, WheelView dayWheel, int i, TextView textView) {
        activity = myTripListActivity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        index = i;
        dateText = textView;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View view) {
        // The wheel texts are joined as year-month-day and read back with the "yyyy-MM-dd"
        // pattern. If parsing fails the click is ignored and the popup stays open.
        String selectedDateStr =
                String.valueOf(yearWheel.getItemText(yearWheel.getCurrentItem())) + "-" +
                        monthWheel.getItemText(monthWheel.getCurrentItem()) + "-" +
                        dayWheel.getItemText(dayWheel.getCurrentItem());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        Date selectedDate;
        try {
            selectedDate = simpleDateFormat1.parse(selectedDateStr);
        } catch (ParseException e) {
            return;
        }

        SimpleDateFormat simpleDateFormat2 =
                new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
        String selectedDateTimeStr = simpleDateFormat2.format(selectedDate);
        activity.tripList.get(index).setCurrency(selectedDateTimeStr);
        if (dateText != null) {
            dateText.setText(String.valueOf(activity.formatDate
                    (activity.tripList.get(index).getCurrency())) + " " +
                    activity.getWeekdayName
                            (activity.tripList.get(index).getCurrency()));
        }

        // Days before the chosen one count backwards; the first day's date is passed on
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(selectedDate);

        int i;
        // Each earlier day is one day before the next. Choosing the 1st of a month for index 2
        // gives index 1 the last day of the previous month and index 0 the day before that. With
        // index 0 the loop does not run, so the chosen date itself is passed on.
        for (i = index - 1; i >= 0; --i) {
            calendar1.add(Calendar.DAY_OF_MONTH, -1);
            selectedDateStr = simpleDateFormat1.format(calendar1.getTime());
            activity.tripList.get(i).setCurrency(simpleDateFormat2
                    .format(calendar1.getTime()));
        }

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(selectedDate);

        // Later days count forward the same way, and Calendar rolls month and year boundaries
        // over.
        for (i = index + 1; i < activity.tripList.size(); ++i) {
            calendar2.add(Calendar.DAY_OF_MONTH, 1);
            activity.tripList.get(i).setCurrency
                    (simpleDateFormat2.format(calendar2.getTime()));
        }

        activity.tripAdapter.notifyDataSetChanged();
        new Thread(new UpdateStartedAtTask(this, index,
                selectedDateStr)).start();
        activity.datePopup.dismiss();
        activity.datePopup = null;
    }
}
