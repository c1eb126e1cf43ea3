/*
 * Returns true for every touch, consuming all events so the view's own touch handling never runs.
 */
package com.lornetec.bbtclient;

import android.view.MotionEvent;
import android.view.View;

class DraftBoxTouchListener implements View.OnTouchListener {
    final DraftBoxActivity activity;
	
	DraftBoxTouchListener(DraftBoxActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
