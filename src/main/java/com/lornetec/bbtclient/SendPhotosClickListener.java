/*
 * Send-button handler that copies the adapter's selected paths into activity.selectedList and
 * starts the upload chain at index 0. It shows the sending overlay and resets PlanBitmapLoader's
 * shared bitmap list and counter. With nothing selected it only shows a hint toast.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.view.View;

import com.lornetec.triplist.PlanBitmapLoader;

import java.util.ArrayList;

class SendPhotosClickListener implements View.OnClickListener {
    final PhotoGridActivity activity;

    SendPhotosClickListener(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh list is built on each click, so the indexes used by the upload chain refer to
        // this snapshot.
        activity.selectedList = new ArrayList<String>();
        for(String value : activity.photoAdapter.selectedPaths.values()){
            activity.selectedList.add(value);
        }
        if(activity.selectedList.size() > 0){
            activity.sendingLayout.setVisibility(View.VISIBLE);
            // Only index 0 is started here; UploadResultHandler calls uploadPhoto with the next
            // index after each successful reply.
            activity.uploadPhoto(0);
            PlanBitmapLoader.pendingBitmaps = new ArrayList<Bitmap>();
            PlanBitmapLoader.sampleCount = 0;
        }
        else{
            activity.showToast(activity.getResources().getString(R.string.writememo_noselectpic_tip_text));
        }
    }
}
