/*
 * Starts the photo album picker for a result with request code 0. It passes the same three extras
 * as WriteMemoAddPhotoClickListener, as plain intent extras.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/** Opens the photo album picker. */
class WriteMemoPhotoClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;

    WriteMemoPhotoClickListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, PhotoAlbumGridActivity.class);
        intent.putExtra("memoflag", this.activity.memoFlag);
        intent.putExtra("dayindex", this.activity.dayIndex);
        intent.putExtra("stockindex", this.activity.stockIndex);
        this.activity.startActivityForResult(intent, 0);
    }
}
