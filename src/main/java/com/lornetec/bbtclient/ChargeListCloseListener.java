/*
 * Finishes the charge list activity when its attached view is clicked, closing that screen.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ChargeListCloseListener implements View.OnClickListener{
	
	final ChargeListActivity activity;
	ChargeListCloseListener(ChargeListActivity activity){
		this.activity=activity;
	}

	
	
	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
