package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ChargeListNavClickListener implements View.OnClickListener
{

	final ViewPlanInfoActivity activity;

	ChargeListNavClickListener(final ViewPlanInfoActivity viewPlanActivity)
	{
		this.activity = viewPlanActivity;
	}

	@Override
	public void onClick(View v)
	{
		// touchSkip is cleared and the popup dismissed before leaving. chargeListOrigin is set on app
		// before ChargeListActivity starts, and this screen stays on the back stack.
		this.activity.touchSkip = false;
		this.activity.menuPopup.dismiss();
		this.activity.app.chargeListOrigin = 2;
		Intent intent = new Intent(this.activity, ChargeListActivity.class);
		this.activity.startActivity(intent);
	}
}
