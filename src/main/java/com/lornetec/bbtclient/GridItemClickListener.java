/*
 * Grid click listener that ignores which item was tapped and only asks the photo adapter to
 * redraw, so every cell is rebound from its current data.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoGridActivity activity;

    GridItemClickListener(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 更新GridView中单元项的显示情况
        activity.photoAdapter.notifyDataSetChanged();
    }
}
