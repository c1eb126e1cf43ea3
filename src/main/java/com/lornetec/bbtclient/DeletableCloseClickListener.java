/*
 * Closes the deletable viewer and hands back its starting intent with result code 5, the same
 * result that a page tap and deleting the last image produce.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class DeletableCloseClickListener implements View.OnClickListener {

	final ViewBigImageDeletableActivity activity;
	
	DeletableCloseClickListener(final ViewBigImageDeletableActivity viewBigImageDeletableActivity)
	{
		this.activity = viewBigImageDeletableActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = this.activity.getIntent();
		this.activity.setResult(5, intent);
		this.activity.finish();
	}

}
