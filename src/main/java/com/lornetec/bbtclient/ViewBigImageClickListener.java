/*
 * Opens the deletable large-image viewer at a given photo index for a result with request code 0.
 * The index goes in the extras under currentshowimageindex, along with a memoflag extra.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 查看大图动作的单击监听器
 *
 */
class ViewBigImageClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	private final int imageIndex;
	
	ViewBigImageClickListener(WriteTravelNotesActivity activity, int imageIndex) {
		this.activity = activity;
		this.imageIndex = imageIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ViewBigImageDeletableActivity.class);
		Bundle bundle = new Bundle();
    	// imageIndex is fixed when the listener is created, so each listener always opens the
    	// viewer at its own photo.
    	bundle.putInt("currentshowimageindex", imageIndex);
    	// An empty memoflag tells the viewer to page through the note's photos.
    	bundle.putString("memoflag", "");
    	intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}
}
