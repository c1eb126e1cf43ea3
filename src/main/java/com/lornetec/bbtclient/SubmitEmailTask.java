/*
 * Background task that posts the entered email to the password recovery endpoint, stores the reply
 * in the activity's replyText and posts message 0 to its handler, which then reads that reply.
 */
package com.lornetec.bbtclient;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SubmitEmailTask implements Runnable
{
	final GetPasswordSubmitListener owner;
	private final EditText input;

	SubmitEmailTask(GetPasswordSubmitListener owner, EditText input)
	{
		this.owner = owner;
		this.input = input;
	}

	public void run()
	{
		List nameValuePairs = new ArrayList();
		// The text is read when the task runs on this thread, not at the moment of the click.
		nameValuePairs.add(new BasicNameValuePair("email", input.getText().toString()));
		owner.activity.replyText = com.lornetec.triplist.HttpUtil.post("https://www.tripsite.example/api/findPassword", nameValuePairs, owner.activity.app);
		owner.activity.handler.sendEmptyMessage(0);
	}
}
