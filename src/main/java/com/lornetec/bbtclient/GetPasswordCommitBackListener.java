/*
 * Back button handler that finishes the password-recovery confirmation activity and returns to the
 * previous screen on the back stack.
 */
package com.lornetec.bbtclient;

import android.view.View;

class GetPasswordCommitBackListener implements View.OnClickListener
{
	final GetPasswordCommitActivity activity;

	GetPasswordCommitBackListener(GetPasswordCommitActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
