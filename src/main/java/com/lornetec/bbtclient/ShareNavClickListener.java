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
		// The selected plan's id, name and cover are put on app, with shareOpen and shareCompleted
		// reset to false, all before ShareActivity starts.
		this.activity.app.shareOpen = false;
		this.activity.app.sharePlanId = this.activity.app.selectedPlan.getPlanId();
		this.activity.app.sharePlanName = this.activity.app.selectedPlan.getPlanName();
		this.activity.app.shareCover = this.activity.app.selectedPlan.getCoverBitmap();
		this.activity.app.shareCompleted = false;
		Intent intent = new Intent(this.activity, ShareActivity.class);
		this.activity.startActivity(intent);
		// The popup is dismissed only after the share screen has been started.
		this.activity.menuPopup.dismiss();
	}
}
