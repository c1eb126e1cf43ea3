/*
 * Placeholder button 1 of the travel-notes editor; each click asks the activity to show
 * placeholder 1.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面游记内容选择占位符按钮1的单击监听器
 *
 */
class TravelNotesSection1ClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	TravelNotesSection1ClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示占位符1
		activity.showPlaceholder(1);
	}
}
