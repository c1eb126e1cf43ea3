/*
 * Opens the photo album grid with startActivityForResult and request code 0, the same code the
 * other album openers and the large-image viewer pass.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * 打开相册列表按钮的单击监听器
 *
 */
class OpenAlbumClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	OpenAlbumClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoAlbumGridActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
