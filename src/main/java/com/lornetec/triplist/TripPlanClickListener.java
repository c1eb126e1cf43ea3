/*
 * Opens ViewPlanInfoActivity for one saved plan, storing it as the application's viewedPlan before
 * startActivity, since the intent carries no extras.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewPlanInfoActivity;

class TripPlanClickListener implements View.OnClickListener
{
	final TripPlanAdapter adapter;
	private final PlanSummary plan;

	TripPlanClickListener(TripPlanAdapter adapter,
			PlanSummary plan)
	{
		this.adapter = adapter;
		this.plan = plan;
	}

	public void onClick(View view)
	{
		this.adapter.app.viewedPlan = this.plan;

		Intent intent = new Intent(this.adapter.context, ViewPlanInfoActivity.class);
		this.adapter.context.startActivity(intent);
	}
}
