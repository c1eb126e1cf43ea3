/*
 * Small-icon variant that opens the photo album grid for a result, using request code 0 like the
 * other album openers and the large-image viewer.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * 打开相册列表小按钮的单击监听器
 *
 */
class OpenAlbumIconClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	OpenAlbumIconClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoAlbumGridActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
