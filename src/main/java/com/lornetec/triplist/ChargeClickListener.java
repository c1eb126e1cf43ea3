/*
 * Handles the budget entry of an item's popup menu: it dismisses and clears the adapter's popup,
 * marks app.chargeListOrigin as 1 and opens the charge list screen.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ChargeListActivity;

class ChargeClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;

		ChargeClickListener(TripListAdapter2 adapter) {
			this.adapter = adapter;
		}

		public void onClick(View v) {
			this.adapter.popupWindow.dismiss();
			this.adapter.popupWindow = null;
			this.adapter.app.chargeListOrigin = 1;
			Intent intent = new Intent(this.adapter.context, ChargeListActivity.class);
			this.adapter.context.startActivity(intent);
		}
	}
