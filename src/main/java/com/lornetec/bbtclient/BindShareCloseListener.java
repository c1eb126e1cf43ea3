/*
 * Finishes BindShareAccountActivity when the attached close button is clicked, with no other
 * cleanup.
 */
package com.lornetec.bbtclient;

import android.view.View;

class BindShareCloseListener implements View.OnClickListener{

	final BindShareAccountActivity activity;
	BindShareCloseListener(BindShareAccountActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
