/*
 * Click listener whose onClick does nothing, so taps on its view cause no action.
 */
package com.lornetec.bbtclient;

import android.view.View;

/**
 * 无任何动作的单击监听器（空操作）
 *
 */
class NoOpClickListener2 implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	NoOpClickListener2(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
