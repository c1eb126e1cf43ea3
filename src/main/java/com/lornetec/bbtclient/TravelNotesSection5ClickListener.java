/*
 * Placeholder button 5 of the travel-notes editor; each click asks the activity to show
 * placeholder 5.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面游记内容选择占位符按钮5的单击监听器
 *
 */
class TravelNotesSection5ClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	TravelNotesSection5ClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示占位符5
		activity.showPlaceholder(5);
	}
}
