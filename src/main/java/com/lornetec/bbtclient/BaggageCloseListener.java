/*
 * Handles the baggage list's close button: it dismisses any showing popup, then finishes the
 * activity when app.baggageListOrigin exceeds 1, or otherwise toggles helper between open and
 * closed.
 */
package com.lornetec.bbtclient;

import android.view.View;

class BaggageCloseListener implements View.OnClickListener{

	final BaggageListActivity activity;
	BaggageCloseListener(BaggageListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.popup != null){
			if(activity.popup.isShowing()){
				activity.popup.dismiss();
				activity.popup = null;
			}
		}
		if (activity.app.baggageListOrigin > 1)
		{
			activity.finish();
		}
		else
		{
			if(!activity.helper.isOpen){
				activity.helper.open();
			}
			else{
				activity.helper.close();
			}
		}
		
	}

}
