package com.lornetec.triplist;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class DescriptionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PlanListAdapter adapter;
	private final int position;
	private final TextView descriptionView;
	private final TextView expandView;

	DescriptionPreDrawListener(PlanListAdapter adapter, int position, TextView descriptionView, TextView expandView) {
		this.adapter=adapter;
		this.position = position;
		this.descriptionView = descriptionView;
		this.expandView = expandView;
	}
	
	/**
	 * A stored count below 0 means the line count has not been measured. Only the first pre-draw stores
	 * it. Returning true always lets drawing continue.
	 */
	public boolean onPreDraw() {
		// 首次绘制时记录描述的行数
		if (adapter.app.hotPlans.get(position).getDescriptionLineCount() < 0) {
			int lineCount = descriptionView.getLineCount();
			adapter.app.hotPlans.get(position).setDescriptionLineCount(lineCount);
			if (lineCount > 3) {
				expandView.setVisibility(View.VISIBLE);
			} else {
				expandView.setVisibility(View.GONE);
			}
		}
		return true;
	}
}
