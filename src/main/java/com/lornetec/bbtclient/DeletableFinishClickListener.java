/*
 * DeletableImagePagerAdapter attaches one of these to each page; a tap ends the viewer with result
 * code 5 and the activity's own intent, as the close button does.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class DeletableFinishClickListener implements View.OnClickListener {
	final DeletableImagePagerAdapter parent;

	DeletableFinishClickListener(final DeletableImagePagerAdapter deletableImagePagerAdapter) {
		this.parent = deletableImagePagerAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = parent.activity.getIntent();

		parent.activity.setResult(5, intent);
		parent.activity.finish();
	}
}
