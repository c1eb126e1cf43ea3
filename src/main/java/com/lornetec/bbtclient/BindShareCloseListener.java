package com.lornetec.bbtclient;

import android.view.View;

/**
 * Closes the BindShareAccountActivity it was created with.
 */
class BindShareCloseListener implements View.OnClickListener{

	final BindShareAccountActivity _at;
	BindShareCloseListener(BindShareAccountActivity at){
		_at = at;
	}
	@Override
	public void onClick(View v) {
		_at.finish();
		
	}

}
