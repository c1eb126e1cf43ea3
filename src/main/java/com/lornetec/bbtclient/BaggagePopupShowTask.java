package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;

class BaggagePopupShowTask implements Runnable {
	
	final BaggageListActivity _at;

	BaggagePopupShowTask(BaggageListActivity mainActivity) {
		_at = mainActivity;
	}

	@Override
	public void run()
	{
		View v = _at.findViewById(R.id.baggage_list_root);
		// Shows the popup only once the root view has a nonzero size. Otherwise it re-posts itself
		// after _at.popupRetryDelay milliseconds.
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0)
		{
			_at.popup.showAtLocation((View) _at.findViewById(R.id.baggage_list_root), Gravity.CENTER, 0, 0);
			_at.poster.removeCallbacks(this);
		}
		else
			_at.poster.postDelayed(this, _at.popupRetryDelay);
	}
}
