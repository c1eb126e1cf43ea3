package com.lornetec.bbtclient;

import android.view.View;

/**
 * Closes the AboutActivity it was created with.
 */
class AboutCloseListener implements View.OnClickListener{

	final AboutActivity _at;
	AboutCloseListener(AboutActivity at){
		_at = at;
	}
	@Override
	public void onClick(View v) {
		_at.finish();
		
	}

}
