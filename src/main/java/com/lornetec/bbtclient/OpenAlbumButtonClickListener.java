/*
 * Opens the photo album grid for a result with request code 0. The other album openers and the
 * large-image viewer use the same code.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * 打开相册列表按钮的单击监听器
 *
 */
class OpenAlbumButtonClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	OpenAlbumButtonClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoAlbumGridActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
