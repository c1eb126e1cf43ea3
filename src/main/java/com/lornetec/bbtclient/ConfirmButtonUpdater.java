/*
 * Selection listener that relabels the confirm button with the new count, then asks the activity
 * to reload the selected bitmaps.
 */
package com.lornetec.bbtclient;

import android.widget.Button;

import com.lornetec.triplist.SelectionListener;

class ConfirmButtonUpdater implements SelectionListener {
    final PhotoGridActivity activity;

    ConfirmButtonUpdater(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        Button confirmButton = ((Button) activity.rootLayout.findViewById(R.id.photo_btn_confirm));
        // The label and count go on two lines; three picks give the confirm text, a newline, then
        // "3/9".
        confirmButton.setText(activity.getResources().getString(R.string.photogrid_btn_confirm)+
                "\n"+selectedCount+"/9");

        activity.loadSelectedBitmaps();
    }
}
