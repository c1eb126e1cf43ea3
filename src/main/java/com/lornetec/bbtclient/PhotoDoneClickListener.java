/*
 * Done-button listener that ends the photo viewer with result code 5 and hands back the intent it
 * was started with.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class PhotoDoneClickListener implements View.OnClickListener {
	final PhotoActivity activity;
	
	PhotoDoneClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		activity.setResult(5, intent);
		activity.finish();
	}
}
