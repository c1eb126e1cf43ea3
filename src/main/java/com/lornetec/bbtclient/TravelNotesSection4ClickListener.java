/*
 * Placeholder button 4 of the travel-notes editor; each click asks the activity to show
 * placeholder 4.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面游记内容选择占位符按钮4的单击监听器
 *
 */
class TravelNotesSection4ClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	TravelNotesSection4ClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示占位符4
		activity.showPlaceholder(4);
	}
}
