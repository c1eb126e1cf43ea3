/*
 * Closes the about screen by finishing AboutActivity when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class AboutCloseListener implements View.OnClickListener{

	final AboutActivity activity;
	AboutCloseListener(AboutActivity at){
		activity = at;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
