/*
 * Opens ChargeCurrencyEditActivity for a result under request code 1, which sets it apart from the
 * edit screen opened with code 0.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ChargeListCurrencyClickListener implements View.OnClickListener{
     final ChargeListActivity activity;
	
	ChargeListCurrencyClickListener(ChargeListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {	
		   Intent intentEdit = new Intent(activity,
	                ChargeCurrencyEditActivity.class);
			activity.startActivityForResult(intentEdit, 1);

		
	}

}
