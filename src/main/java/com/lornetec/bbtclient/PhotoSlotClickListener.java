/*
 * Handles a tap on one photo slot. The slot just past the pending photos opens the album grid
 * (request 0); any other slot opens that photo in PhotoActivity (request 5).
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

import com.lornetec.triplist.PlanState;

/**
 * 相片列表中指定位置的相片插槽的单击监听器
 *
 */
class PhotoSlotClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	private final int index;
	
	PhotoSlotClickListener(WriteTravelNotesActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Compared at click time. For example, with 3 pending photos, slots 0 to 2 are photos and
		// slot 3 opens the album.
		if (this.index == PlanState.pendingPlans.size()) {
			// 本插槽是打开相册列表插槽，打开相册列表
			Intent intent = new Intent(activity, PhotoAlbumGridActivity.class);
			activity.startActivityForResult(intent, 0);
		} else {
			// 本插槽是指定的相片插槽
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", this.index);
			activity.startActivityForResult(intent, 5);
		}
	}
}
