/*
 * Dialog button handler that sets mobileDataChoice to 1, shows the loading layout and reloads the
 * charge list with request code 0.
 */
package com.lornetec.bbtclient;

import android.content.DialogInterface;

class ChargeListConfirmListener implements DialogInterface.OnClickListener{
      final ChargeListActivity activity;
	
	ChargeListConfirmListener(ChargeListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.app.mobileDataChoice = 1;
		
		activity.setContentView(R.layout.loaddatawaiting);

        activity.loadChargeList(0);
	}

}
