/*
 * Back button handler that just finishes the password-recovery activity, returning to the screen
 * that launched it.
 */
package com.lornetec.bbtclient;

import android.view.View;

class GetPasswordBackListener implements View.OnClickListener
{
	final GetPasswordActivity activity;

	GetPasswordBackListener(GetPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
