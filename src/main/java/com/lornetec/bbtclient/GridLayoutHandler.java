/*
 * Handler that, on message 1, lays the selected-photos grid out as a single row of fixed-width
 * columns, one per pending bitmap plus one more, then refreshes its adapter. Other message codes
 * are ignored.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.lornetec.triplist.PlanBitmapLoader;

class GridLayoutHandler extends Handler {
    final PhotoGridActivity activity;

    GridLayoutHandler(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what)
        {
            case 1:
                float density = activity.getResources().getDisplayMetrics().density;
                // 根据屏幕密度转换宽度
                int gridviewWidth = (int) (50 * density + 0.5f);
                int horizontalSpacing = (int) (6 * density + 0.5f);
                activity.selectedGrid.setColumnWidth(gridviewWidth);
                activity.selectedGrid.setHorizontalSpacing(horizontalSpacing);
                activity.selectedGrid.setStretchMode(GridView.NO_STRETCH);
                // The column count follows the shared list size; three pending bitmaps give four
                // columns.
                activity.selectedGrid.setNumColumns(PlanBitmapLoader.pendingBitmaps.size()+1);
                activity.selectedAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
