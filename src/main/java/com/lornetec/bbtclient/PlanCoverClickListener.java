/*
 * Forwards a tap to the owning EditPlanNameActivity, which shows the photo source popup for the
 * tapped view.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PlanCoverClickListener implements View.OnClickListener
{
	final EditPlanNameActivity activity;

	PlanCoverClickListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showPhotoSourcePopup(v);
	}
}
