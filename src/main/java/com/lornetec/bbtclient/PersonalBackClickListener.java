/*
 * Click listener that closes the personal screen by finishing its activity.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PersonalBackClickListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	PersonalBackClickListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
