/*
 * Decides once, after the first layout, whether a row's description needs the expand control. More
 * than three laid-out lines clips it to three and shows the expand label; otherwise the control is
 * hidden.
 */
package com.lornetec.triplist;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PlanListAdapter adapter;
	private final TextView expandView;
	private final TextView descriptionView;
	
	DescriptionLayoutListener(PlanListAdapter adapter, TextView expandView, TextView descriptionView) {
		this.adapter=adapter;
		this.expandView = expandView;
		this.descriptionView = descriptionView;
	}
	
	public void onGlobalLayout() {
		// Unregistering first makes this a one-shot check, so a later expand by
		// ExpandClickListener is not clipped again on the next layout.
		expandView
				.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		if (descriptionView.getLineCount() > 3) {
			descriptionView.setMaxLines(3);
			expandView.setText(adapter.context.getResources()
					.getString(R.string.hotplan_activity_expand_text));
			expandView.setVisibility(View.VISIBLE);
		} else {
			expandView.setVisibility(View.GONE);
		}
	}
}
