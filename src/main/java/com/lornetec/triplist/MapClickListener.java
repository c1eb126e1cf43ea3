package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.GoogleMapActivity;

class MapClickListener implements View.OnClickListener {
		final TripListAdapter2 adapter;

		MapClickListener(TripListAdapter2 adapter) {
			this.adapter = adapter;
		}

		/**
		 * Closes the menu and opens the map. The stop names were already put in app.routeStartName and
		 * app.routeEndName when the menu opened.
		 */
		public void onClick(View v) {
			this.adapter.popupWindow.dismiss();
			this.adapter.popupWindow = null;
			Intent intent = new Intent(this.adapter.context, GoogleMapActivity.class);
			this.adapter.activity.startActivity(intent);
		}
	}
