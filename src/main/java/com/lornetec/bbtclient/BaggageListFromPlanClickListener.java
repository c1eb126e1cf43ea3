package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class BaggageListFromPlanClickListener implements View.OnClickListener
{

	final ViewPlanInfoActivity activity;

	BaggageListFromPlanClickListener(final ViewPlanInfoActivity viewPlanActivity)
	{
		this.activity = viewPlanActivity;
	}

	@Override
	public void onClick(View v)
	{
		// touchSkip is cleared and the popup dismissed before leaving. baggageListOrigin is set on app
		// before BaggageListActivity starts, and this screen stays on the back stack.
		this.activity.touchSkip = false;
		this.activity.menuPopup.dismiss();
		this.activity.app.baggageListOrigin = 2;
		Intent intent = new Intent(this.activity, BaggageListActivity.class);
		this.activity.startActivity(intent);
	}
}
