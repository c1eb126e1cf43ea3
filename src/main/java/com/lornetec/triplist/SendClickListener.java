/*
 * Send-button handler for a draft row: when the network is available it makes the activity's
 * sending layout visible (0 is View.VISIBLE) and sends the draft at the stored position, otherwise
 * it shows the draftbox_notconnecttip toast.
 */
package com.lornetec.triplist;

import android.view.View;

import com.lornetec.bbtclient.R;

class SendClickListener implements View.OnClickListener {
	final DraftBoxAdapter adapter;
	private final int position;

	SendClickListener(DraftBoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isNetAvailable = adapter.activity.app
				.isNetworkAvailable(adapter.context);
		if (isNetAvailable == true) {
			adapter.activity.sendingLayout.setVisibility(0);
			adapter.activity.sendDraft(position);
		} else {
			adapter.activity.showToast(adapter.context.getResources().getString(R.string.draftbox_notconnecttip));
		}
	}
}
