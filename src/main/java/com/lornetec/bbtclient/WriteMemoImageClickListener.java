/*
 * Opens the deletable image viewer for a result with request code 0, passing a Bundle with
 * memoFlag, dayIndex, stockIndex and this thumbnail's position under currentshowimageindex.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** Tap on a thumbnail; opens the deletable image viewer. */
class WriteMemoImageClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;
    /**
     * Set when the thumbnail's listener is created, so each thumbnail always sends its own index.
     */
    private final int position;

    WriteMemoImageClickListener(WriteMemoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ViewBigImageDeletableActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("memoflag", this.activity.memoFlag);
        bundle.putInt("dayindex", this.activity.dayIndex);
        bundle.putInt("stockindex", this.activity.stockIndex);
        bundle.putInt("currentshowimageindex", this.position);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 0);
    }
}
