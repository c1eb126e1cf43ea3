package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareNavClickListener implements View.OnClickListener
{

	final ViewPlanInfoActivity activity;

	ShareNavClickListener(final ViewPlanInfoActivity viewPlanActivity)
	{
		this.activity = viewPlanActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.touchSkip = false;
		// The selected plan's id, name and cover are put on app, with sharingApp and sharingOwnPlan
		// reset to false, all before ShareActivity starts.
		this.activity.app.sharingApp = false;
		this.activity.app.sharePlanSid = this.activity.app.viewedPlan.getSid();
		this.activity.app.sharePlanName = this.activity.app.viewedPlan.getName();
		this.activity.app.sharePlanCover = this.activity.app.viewedPlan.getCover();
		this.activity.app.sharingOwnPlan = false;
		Intent intent = new Intent(this.activity, ShareActivity.class);
		this.activity.startActivity(intent);
		// The popup is dismissed only after the share screen has been started.
		this.activity.menuPopup.dismiss();
	}
}
