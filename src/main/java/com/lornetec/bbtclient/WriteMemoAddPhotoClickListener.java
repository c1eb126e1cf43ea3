/*
 * Starts the photo album picker for a result, passing the editor's memoFlag, dayIndex and
 * stockIndex as extras. Request code 0 is also used by WriteMemoPhotoClickListener and
 * WriteMemoImageClickListener, so the request code alone does not tell these results apart.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/** "Add photo" tile listener; opens the photo album picker. */
class WriteMemoAddPhotoClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;

    WriteMemoAddPhotoClickListener(WriteMemoActivity activity) {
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
