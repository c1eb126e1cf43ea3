/*
 * Same flow as the confirm listener but sets mobileDataChoice to 2, so the fetch reads the cached
 * file unless wifi is connected.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class ChargeListSkipListener implements DialogInterface.OnClickListener{
final ChargeListActivity activity;
	
	ChargeListSkipListener(ChargeListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.app.mobileDataChoice = 2;
		
		activity.setContentView(R.layout.loaddatawaiting);

		activity.loadChargeList(0);
	}

}
