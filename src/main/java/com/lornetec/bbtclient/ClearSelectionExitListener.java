/*
 * Click handler that returns result code 2 with the activity's own launch intent, closes the photo
 * grid, and resets the shared pending-bitmap list and sample counter in PlanBitmapLoader.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lornetec.triplist.PlanBitmapLoader;

import java.util.ArrayList;

class ClearSelectionExitListener implements View.OnClickListener {
    final PhotoGridActivity activity;

    ClearSelectionExitListener(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = activity.getIntent();
        activity.setResult(2, it);
        activity.finish();
        // Both statics are cleared so the next grid starts with no leftover bitmaps and a zero
        // count.
        PlanBitmapLoader.pendingBitmaps = new ArrayList<Bitmap>();
        PlanBitmapLoader.sampleCount = 0;
    }
}
