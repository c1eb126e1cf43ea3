/*
 * Background task that posts the username and password held on the app object to the login
 * endpoint, stores the reply in the activity's statusText and signals statusHandler.
 */
package com.lornetec.bbtclient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class LoginTask implements Runnable
{
	final LoginClickListener owner;

	LoginTask(LoginClickListener owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("username", owner.activity.app.username));
		nameValuePairs.add(new BasicNameValuePair("password", owner.activity.app.password));
		owner.activity.statusText = com.lornetec.triplist.HttpUtil.post("https://www.tripsite.example/api/login", nameValuePairs, owner.activity.app);
		// The reply is assigned before the message is sent, so the handler sees it when it runs.
		owner.activity.statusHandler.sendEmptyMessage(0);
	}
}
