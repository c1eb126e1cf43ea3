package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面内各种todo按钮的通用监听器
 *
 */
class TodoClickListener implements View.OnClickListener {
	/**
	 * Shared by buttons with no action yet; it only shows a toast.
	 */
	final WriteTravelNotesActivity activity;
	
	TodoClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("todo...");
	}
}
