/*
 * Lets the user reorder a plan's places by dragging and then save the new order. buildItems
 * flattens app.currentPlanDays into one list, with a group row for each day followed by a row for
 * each photo whose summary is not the day-memo string. The DragListView, given this activity as
 * parent, and the SortPositionAdapter both share the public items list. moveItem rearranges that
 * list, renumbers positions and marks it changed. saveAndExit starts SaveStocksThread only after a
 * move; otherwise it cancels and closes.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import bbt.wheel.widget.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SortPositionActivity extends Activity {

    BbtApplication app = null;

    private SortPositionAdapter adapter = null;

    /**
     * Flat list in display order; group rows carry the day, and place rows carry posIndex, the
     * source day index in stockOrder and the photo index in stockIndex.
     */
    public ArrayList<SortPositionItem> items = null;

    private DragListView listView = null;


    /**
     * Set by moveItem and never cleared in this class; it decides whether saveAndExit saves or
     * cancels.
     */
    boolean changed = false;

    String saveReply = "";

    /**
     * With no items or no move, it returns RESULT_CANCELED and closes at once. Otherwise
     * SaveStocksThread does the saving, and this method does not finish the activity itself.
     */
    final void saveAndExit() {
        if ((items != null) && changed) {
            SaveStocksThread thread = new SaveStocksThread(SortPositionActivity.this);
            thread.start();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Builds the header from the day's getBudget value and a count of photos whose summary is not
     * the day-memo string. For example, a value of 3 and summaries A, the memo string and B give
     * 第3天(2); a null photo list gives a count of 0.
     */
    private String dayTitle(int dayIndex) {
        String ret = "";
        String summaryData = getResources().getString(R.string.mytriplist_activity_daymemo);
        if (app.currentPlanDays.get(dayIndex).getPhotos() != null) {
            int photoNum = 0;
            for (int i = 0; i < app.currentPlanDays.get(dayIndex).getPhotos().size(); i++) {
                if (!app.currentPlanDays.get(dayIndex).getPhotos().get(i).getSummary().equals(
                        summaryData)) {
                    photoNum++;
                }
            }
            ret = "第" + app.currentPlanDays.get(dayIndex).getBudget() + "天" + "(" + photoNum + ")";
        } else {
            ret = "第" + app.currentPlanDays.get(dayIndex).getBudget() + "天" + "(" + 0 + ")";
        }

        return ret;
    }


    /**
     * Leaves items null when currentPlanDays is null. Positions restart at 1 for each day and skip
     * memo photos, so photos A, memo, B give rows with posIndex 1 and 2 and stockIndex 0 and 2.
     * stockIndex therefore keeps the index into the original photo list.
     */
    private void buildItems() {
        String summaryData = getResources().getString(R.string.mytriplist_activity_daymemo);
        if (app.currentPlanDays != null) {
            items = new ArrayList();
            for (int i = 0; i < app.currentPlanDays.size(); i++) {
                SortPositionItem item = new SortPositionItem(this);
                item.setDayth(dayTitle(i));

                // The date line is set only when getCurrency holds a non-empty string, which is
                // then read as a date by formatDate and weekdayName.
                if ((app.currentPlanDays.get(i).getCurrency() != null) && (app.currentPlanDays.get(i).getCurrency().length() > 0)) {
                    item.setDayText(formatDate(app.currentPlanDays.get(i).getCurrency()) + " " +
                            weekdayName(app.currentPlanDays.get(i).getCurrency()));
                }
                item.setStockOrder(i);
                item.setGroup(true);
                item.setDayKey(app.currentPlanDays.get(i).getBudget());
                items.add(item);
                // 每一天的位置序号从 1 开始
                int curPos = 0;
                for (int j = 0; j < app.currentPlanDays.get(i).getPhotos().size(); j++) {
                    if (!app.currentPlanDays.get(i).getPhotos().get(j).getSummary().equals(
                            summaryData)) {
                        curPos += 1;
                        item = new SortPositionItem(this);
                        item.setPosIndex(curPos);
                        item.setPosName(app.currentPlanDays.get(i).getPhotos().get(j).getSummary());
                        item.setStockOrder(i);
                        item.setStockIndex(j);
                        item.setGroup(false);
                        item.setStockCode(app.currentPlanDays.get(i).getPhotos().get(j).getName());
                        items.add(item);
                    }
                }
            }
        }
    }

    /**
     * The positive button saves through SaveAndExitDialogListener, and the negative button goes to
     * CancelDialogListener.
     */
    final void showDiscardDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.myplan_activity_editplan_changetip)
                .setPositiveButton(R.string.myplan_activity_editplan_ok, new SaveAndExitDialogListener(this))
                .setNegativeButton(R.string.myplan_activity_editplan_cancel, new CancelDialogListener(this))
                .create();
        dialog.show();
    }

    final void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(String dateString) {
        String ret = "";

        if ((dateString == null) || (dateString.length() == 0)) {
            return ret;
        }

        try {
            Date date = new Date(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            ret = sdf.format(date);
        } catch (Exception e) {
            //do nothing for exception
        }

        return ret;
    }


    /**
     * toIndex is an index into the list after the row at fromIndex has been removed. Numbering
     * restarts after each group row: moving c in [G1, a, b, G2, c] from 4 to 1 gives [G1, c, a, b,
     * G2] with positions 1, 2 and 3. Only posIndex changes; stockOrder and stockIndex keep their
     * source values.
     */
    public void moveItem(int fromIndex, int toIndex) {
        changed = true;

        SortPositionItem item = items.get(fromIndex);

        items.remove(fromIndex);

        items.add(toIndex, item);


        int curPos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isGroup()) {
                curPos += 1;
                items.get(i).setPosIndex(curPos);
            } else {
                curPos = 0;
            }
        }

        // Redraws the list so the new order and numbers show.
        adapter.notifyDataSetChanged();

    }


    @SuppressLint("HandlerLeak")
    Handler dataHandler = new SavePositionHandler(this);

    /**
     * An unparseable string leaves date null, so setTime throws and the catch returns an empty
     * string.
     */
    public String weekdayName(String dateString) {
        String ret = "";

        if ((dateString == null) || (dateString.length() == 0)) {
            return ret;
        }

        Date date = null;
        try {
            date = new Date(dateString);
        } catch (Exception e) {
            //do nothing
        }

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            int n = cal.get(Calendar.DAY_OF_WEEK);
            switch (n) {
                case Calendar.MONDAY:
                    ret = "周一";
                    break;
                case Calendar.TUESDAY:
                    ret = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    ret = "周三";
                    break;
                case Calendar.THURSDAY:
                    ret = "周四";
                    break;
                case Calendar.FRIDAY:
                    ret = "周五";
                    break;
                case Calendar.SATURDAY:
                    ret = "周六";
                    break;
                case Calendar.SUNDAY:
                    ret = "周日";
                    break;
            }
        } catch (Exception e) {
            //do nothing
        }

        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (BbtApplication) getApplication();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_position);

        Button btnBack = (Button) findViewById(R.id.sort_position_cancel_btn);
        if (btnBack != null) {
            btnBack.setOnClickListener(new SortBackClickListener(this));
        }

        btnBack = (Button) findViewById(R.id.sort_position_save_btn);
        if (btnBack != null) {
            btnBack.setOnClickListener(new SortActionClickListener(this));
        }

        // Fills items before the adapter is created and attached.
        buildItems();

        listView = (DragListView) findViewById(R.id.sort_position_listview);
        // Gives the drag list a reference back to this activity.
        listView.setParentActivity(this);

        adapter = new SortPositionAdapter(this, this);
        listView.setAdapter(adapter);
    }
}
