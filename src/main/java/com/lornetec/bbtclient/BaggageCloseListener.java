package com.lornetec.bbtclient;

import android.view.View;

class BaggageCloseListener implements View.OnClickListener{

	final BaggageListActivity _at;
	BaggageCloseListener(BaggageListActivity mainActivity) {
		_at = mainActivity;
	}
	@Override
	public void onClick(View v) {
		if(_at.popup != null){
			if(_at.popup.isShowing()){
				_at.popup.dismiss();
				_at.popup = null;
			}
		}
		// With more than one activity open, this screen just closes. Otherwise the first press
		// activates helper and the next completes it.
		if (_at.app.baggageListOrigin > 1)
		{
			_at.finish();
		}
		else
		{
			if(!_at.helper.isOpen){
				_at.helper.open();
			}
			else{
				_at.helper.close();
			}
		}
		
	}

}
