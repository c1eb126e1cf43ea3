/*
 * Close button handler for the confirmation screen; like the back listener, it only finishes the
 * activity.
 */
package com.lornetec.bbtclient;

import android.view.View;

class GetPasswordCommitCloseListener implements View.OnClickListener
{
	final GetPasswordCommitActivity activity;

	GetPasswordCommitCloseListener(GetPasswordCommitActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
