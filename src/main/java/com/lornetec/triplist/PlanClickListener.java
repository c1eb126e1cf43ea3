package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewPlanInfoActivity;

class PlanClickListener implements View.OnClickListener {
	final PlanListAdapter adapter;
	private final PlanSummary plan;

	PlanClickListener(PlanListAdapter adapter, PlanSummary plan) {
		this.adapter = adapter;
		this.plan = plan;
	}

	/**
	 * setListener must have been called before any tap. While the popup shows, a tap only
	 * dismisses it. Otherwise the plan is handed over through app.viewedPlan.
	 */
	public void onClick(View arg0) {
		if (adapter.listener.isOpen) {
			adapter.listener.close();
		} else {
			adapter.app.viewedPlan = plan;
			Intent intent = new Intent(adapter.context, ViewPlanInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
