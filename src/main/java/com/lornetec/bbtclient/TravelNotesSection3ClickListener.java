/*
 * Placeholder button 3 of the travel-notes editor; each click asks the activity to show
 * placeholder 3.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 游记编辑界面游记内容选择占位符按钮3的单击监听器
 *
 */
class TravelNotesSection3ClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	TravelNotesSection3ClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示占位符3
		activity.showPlaceholder(3);
	}
}
