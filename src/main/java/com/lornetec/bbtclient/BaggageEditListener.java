package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class BaggageEditListener implements View.OnClickListener{

	final BaggageListActivity _at;
	BaggageEditListener(BaggageListActivity mainActivity) {
		_at = mainActivity;
	}
	@Override
	public void onClick(View v) {
		if(!_at.app.isNetworkAvailable(_at)){
			_at.showToast(_at.getResources().getString(R.string.baggage_list_nophoneconnect));
		}
		else if(!(_at.app.isNetworkAvailable(_at) && !_at.app.isWifiConnected(_at)) || _at.app.mobileDataChoice == 1){
			Intent intent = new Intent(_at,BaggageEditActivity.class);
			_at.startActivity(intent);
			_at.finish();
		}
		else{
			_at.showDeleteConfirm("edit");
		}
		
	}

}
