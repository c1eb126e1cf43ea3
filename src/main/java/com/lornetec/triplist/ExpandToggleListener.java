/*
 * Toggles an entry's remark between ten lines and its full length when the expand/collapse label
 * is tapped. The current state is read from the label text itself. It is also written to the
 * entry's featured flag, because the adapter inflates fresh views on each bind and uses that flag
 * to restore the state.
 */
package com.lornetec.triplist;

import android.view.View;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class ExpandToggleListener implements View.OnClickListener {
	ExpandToggleListener(TripListAdapter adapter, TextView toggleView,
			TextView contentView, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.toggleView = toggleView;
		this.contentView = contentView;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View v) {
		// Matching the expand string means the remark is collapsed now; any other label text is
		// treated as expanded.
		if (toggleView.getText().equals(
				this.adapter.context.getResources().getString(
						R.string.mytriplist_activity_posremark_exp))) {
			this.contentView.setMaxLines(this.contentView.getLineCount());
			toggleView
					.setText(adapter.context
							.getResources()
							.getString(
									R.string.mytriplist_activity_posremark_colp));
			((TravelInfo) ((TripPlanDetail) adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.setFeatured(true);
		} else {
			this.contentView.setMaxLines(10);
			toggleView.setText(this.adapter.context
					.getResources()
					.getString(R.string.mytriplist_activity_posremark_exp));
			((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.setFeatured(false);
		}
	}

	private final int childPosition;
	private final TextView contentView;
	private final TextView toggleView;
	private final int groupPosition;
	final TripListAdapter adapter;
}
