package com.lornetec.bbtclient;

import android.view.View;

/**
 * Dismisses and clears the popup only if it is showing, so repeat clicks do nothing.
 */
class BaggageDismissListener implements View.OnClickListener{

	final BaggageListActivity _at;
	BaggageDismissListener(BaggageListActivity mainActivity) {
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
	}

}
