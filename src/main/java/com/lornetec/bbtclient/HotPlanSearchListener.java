/*
 * Search button handler that opens the plan search screen on top of the hot plan list, which stays
 * on the back stack.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class HotPlanSearchListener implements View.OnClickListener
{
	final HotPlanActivity activity;

	HotPlanSearchListener(HotPlanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, SearchPlanActivity.class);
		activity.startActivity(intent);
	}
}
