/*
 * Toggles one row's description between the three-line clip and its full length, and swaps the
 * label between the expand and collapse strings. The expanded flag and line count are stored on
 * the plan in app.hotPlans, not on the view, so the state survives row reuse and getView can
 * reapply it.
 */
package com.lornetec.triplist;

import android.view.View;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class ExpandClickListener implements View.OnClickListener {
	final PlanListAdapter adapter;
	private final int position;
	private final TextView descriptionView;
	private final TextView expandView;

	ExpandClickListener(PlanListAdapter adapter, int position, TextView descriptionView, TextView expandView) {
		this.adapter=adapter;
		this.position = position;
		this.descriptionView = descriptionView;
		this.expandView = expandView;
	}

	/**
	 * The current line count is saved before toggling, so getView can restore the
	 * height. An expanded description collapses back to 3 lines.
	 */
	public void onClick(View v) {
		adapter.app.hotPlans.get(position).setDescriptionLineCount(descriptionView.getLineCount());
		if (!adapter.app.hotPlans.get(position).isExpanded()) {
			// Raising the cap to the measured count lets the whole description show.
			descriptionView.setMaxLines(descriptionView.getLineCount());
			expandView.setText(adapter.context.getResources().getString(
					R.string.hotplan_activity_colpose_text));
			adapter.app.hotPlans.get(position).setExpanded(true);
		} else {
			// Collapsing goes back to the same three-line cap that getView and
			// DescriptionLayoutListener use.
			descriptionView.setMaxLines(3);
			expandView.setText(adapter.context.getResources().getString(
					R.string.hotplan_activity_expand_text));
			adapter.app.hotPlans.get(position).setExpanded(false);
		}
	}
}
