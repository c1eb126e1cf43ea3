/*
 * Delete-button handler for one draft row, asking the adapter's DraftBoxActivity to delete the
 * draft at the position captured at bind time.
 */
package com.lornetec.triplist;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final DraftBoxAdapter adapter;
	private final int position;
	
	DeleteClickListener(DraftBoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.deleteDraft(position);
	}
}
