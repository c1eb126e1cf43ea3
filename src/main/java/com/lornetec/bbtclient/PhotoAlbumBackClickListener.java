/*
 * Back-button listener that hands the activity's launching intent back to the caller with result
 * code 1 and then finishes the album grid.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class PhotoAlbumBackClickListener implements View.OnClickListener {
	final PhotoAlbumGridActivity activity;
	
	PhotoAlbumBackClickListener(PhotoAlbumGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent albumResultIntent = activity.getIntent();
		activity.setResult(1, albumResultIntent);
		activity.finish();
	}
}
