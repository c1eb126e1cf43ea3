package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;

class BaggagePopupShowTask implements Runnable {
	
	final BaggageListActivity activity;

	BaggagePopupShowTask(BaggageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		View v = activity.findViewById(R.id.baggage_list_root);
		// Shows the popup only once the root view has a nonzero size. Otherwise it re-posts itself
		// after activity.popupRetryDelay milliseconds.
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0)
		{
			activity.popup.showAtLocation((View) activity.findViewById(R.id.baggage_list_root), Gravity.CENTER, 0, 0);
			activity.poster.removeCallbacks(this);
		}
		else
			activity.poster.postDelayed(this, activity.popupRetryDelay);
	}
}
