/*
 * Placeholder button 2 of the travel-notes editor; each click asks the activity to show
 * placeholder 2.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面游记内容选择占位符按钮2的单击监听器
 *
 */
class TravelNotesSection2ClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;

	TravelNotesSection2ClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示占位符2
		activity.showPlaceholder(2);
	}
}
