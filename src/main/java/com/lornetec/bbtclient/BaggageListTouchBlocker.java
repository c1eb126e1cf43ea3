/*
 * Returns true for every touch, so the attached view consumes all events and its own touch
 * handling never runs.
 */
package com.lornetec.bbtclient;

import android.view.MotionEvent;
import android.view.View;

class BaggageListTouchBlocker implements View.OnTouchListener{
	final BaggageListActivity activity;

	BaggageListTouchBlocker(BaggageListActivity activityParam) {
		activity = activityParam;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
