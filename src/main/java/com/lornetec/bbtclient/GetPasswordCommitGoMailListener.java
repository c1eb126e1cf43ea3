/*
 * Launches the device's mail app through ACTION_MAIN with CATEGORY_APP_EMAIL, without composing
 * any mail.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

/**
 * GetPasswordCommitActivity's go-mail text opens the mail app, where the recovery mail waits.
 */
class GetPasswordCommitGoMailListener implements View.OnClickListener
{
	final GetPasswordCommitActivity activity;

	GetPasswordCommitGoMailListener(GetPasswordCommitActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_EMAIL);
		activity.startActivity(intent);
	}
}
