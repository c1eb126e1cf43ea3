package com.lornetec.bbtclient;

import android.content.DialogInterface;

class BaggageDialogViewListener implements DialogInterface.OnClickListener{
	
	final BaggageListActivity activity;
	private final String action;
	
	
	BaggageDialogViewListener(BaggageListActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		// With mobileDataChoice 2, the loader uses the server only over Wi-Fi and otherwise reads the
		// local cache.
		activity.app.mobileDataChoice = 2;
		
		if(action ==  "view"){
			//用户确定查看 
			activity.setContentView(R.layout.loaddatawaiting);
			activity.loadData();
		}
	}

}
