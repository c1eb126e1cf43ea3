/*
 * Main-thread handler that interprets the server reply stored in the activity's replyText after
 * SubmitEmailTask posts its message. An empty or missing reply shows a generic error dialog; a
 * JSON status of fail shows the server's desc text; any other status opens the confirmation screen
 * and closes this one.
 */
package com.lornetec.bbtclient;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class GetPasswordHandler extends Handler
{
	final GetPasswordActivity activity;

	GetPasswordHandler(GetPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if ((activity.replyText == null) || (activity.replyText.length() == 0))
		{
			new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.getpasswordcommit_activity_errortip)).setPositiveButton(activity.getResources().getString(R.string.message_tip_text), null).show();
		}
		else
		{
			try
			{
				JSONObject jsonObject = new JSONObject(activity.replyText);
				String status = jsonObject.getString("status");
				// The comparison ignores case, so FAIL and Fail are handled the same way.
				if (status.equalsIgnoreCase("fail"))
				{
					new AlertDialog.Builder(activity).setMessage(jsonObject.getString("desc")).setPositiveButton(activity.getResources().getString(R.string.message_tip_text), null).show();
				}
				else
				{
					Intent intent = new Intent(activity, GetPasswordCommitActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
			catch (JSONException ex)
			{
				Intent intent = new Intent(activity, GetPasswordCommitActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
