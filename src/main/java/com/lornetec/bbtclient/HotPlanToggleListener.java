/*
 * Menu button handler that flips the activity's sliding menu: opens it when isOpen is false,
 * otherwise closes it.
 */
package com.lornetec.bbtclient;

import android.view.View;

class HotPlanToggleListener implements View.OnClickListener
{
	final HotPlanActivity activity;

	HotPlanToggleListener(HotPlanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.menuLayout.isOpen)
		{
			activity.menuLayout.open();
		}
		else
		{
			activity.menuLayout.close();
		}
	}
}
