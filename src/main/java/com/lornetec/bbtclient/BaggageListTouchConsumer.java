/*
 * Returns true for every touch, so the attached view consumes all events and its own touch
 * handling never runs.
 */
package com.lornetec.bbtclient;

import android.view.MotionEvent;
import android.view.View;

class BaggageListTouchConsumer implements View.OnTouchListener{
	
	final BaggageListActivity activity;
	
	BaggageListTouchConsumer(BaggageListActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
