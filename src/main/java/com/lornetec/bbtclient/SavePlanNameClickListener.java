/*
 * Forwards a tap on the save button to EditPlanNameActivity.save; the tapped view is not used.
 */
package com.lornetec.bbtclient;

import android.view.View;

class SavePlanNameClickListener implements View.OnClickListener
{
	final EditPlanNameActivity activity;

	SavePlanNameClickListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.save();
	}
}
