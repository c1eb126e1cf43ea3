/*
 * Submit button handler for password recovery: an empty email field shows a toast, otherwise the
 * field is handed to a SubmitEmailTask on a new thread.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.EditText;

class GetPasswordSubmitListener implements View.OnClickListener
{
	final GetPasswordActivity activity;
	private final EditText input;

	GetPasswordSubmitListener(GetPasswordActivity activity, EditText input)
	{
		this.activity = activity;
		this.input = input;
	}

	public void onClick(View v)
	{
		// Only the exact empty string is rejected; whitespace-only input is still sent.
		if (input.getText().toString().equals(""))
		{
			activity.showToast(activity.getResources().getString(R.string.getpassword_activity_inputtip));
		}
		else
		{
			new Thread(new SubmitEmailTask(this, input)).start();
		}
	}
}
