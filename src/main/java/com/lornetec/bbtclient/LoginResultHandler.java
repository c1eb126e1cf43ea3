/*
 * Main-thread handler for the login reply that LoginTask stores in statusText. An empty reply or
 * unparsable JSON hides the waiting bar and shows a toast; an error object shows its msg in a
 * dialog. Otherwise the user fields are copied into the app object, loggedIn is set, and control
 * passes to the activity's handler either directly or after AvatarDownloadTask fetches the avatar.
 */
package com.lornetec.bbtclient;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultHandler extends Handler
{
	final LoginActivity activity;

	LoginResultHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if ((activity.statusText == null) || (activity.statusText.length() == 0))
		{
			activity.waitingBar.setVisibility(View.INVISIBLE);
			activity.showToast(activity.getResources().getString(R.string.login_activity_error_tip));
		}
		else
		{
			try
			{
				JSONObject jsonObject = new JSONObject(activity.statusText);
				try
				{
					// getJSONObject throws when error is absent, and the empty catch below then
					// falls through to the success path.
					JSONObject errJsonObject = jsonObject.getJSONObject("error");
					if (errJsonObject != null)
					{
						activity.waitingBar.setVisibility(View.INVISIBLE);
						String msg1 = errJsonObject.getString("msg");
						new AlertDialog.Builder(activity).setMessage(msg1).setPositiveButton(activity.getResources().getString(R.string.message_tip_text), null).show();
						return;
					}
				}
				catch (JSONException ex1)
				{
				}
				// A missing sid, email, nickname, token or avatar field throws into the outer
				// catch; fields assigned before it stay set on the app object.
				activity.app.userSid = jsonObject.getString("sid");
				activity.app.userEmail = jsonObject.getString("email");
				activity.app.nickname = jsonObject.getString("nickname");
				activity.app.userToken = jsonObject.getString("token");
				activity.app.loggedIn = true;

				String avatarUrl = jsonObject.getString("avatar");
				if ((avatarUrl != null) && (avatarUrl.length() > 0))
				{
					new Thread(new AvatarDownloadTask(this, avatarUrl)).start();
				}
				else
				{
					activity.handler.sendEmptyMessage(0);
				}
			}
			catch (JSONException ex1)
			{
				activity.waitingBar.setVisibility(View.INVISIBLE);
				activity.showToast(activity.getResources().getString(R.string.main_activity_parsejson));
			}
		}
	}
}
