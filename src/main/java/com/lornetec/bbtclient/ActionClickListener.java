package com.lornetec.bbtclient;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
	final EditPlanNameActivity activity;

	ActionClickListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.save();
	}
}
