/*
 * Finishes the draft box activity when its attached view is clicked, closing that screen.
 */
package com.lornetec.bbtclient;

import android.view.View;

class DraftBoxCloseListener implements View.OnClickListener {
     final DraftBoxActivity activity;
	
	DraftBoxCloseListener(DraftBoxActivity activity){
		this.activity=activity;
	}

	
	@Override
	public void onClick(View v) {
		   activity.finish();
	}

}
