/*
 * Runnable that posts the travel notes for the app's current plan as form fields. It then hands
 * whatever HttpUtil.sendRequest returns to activity.saveHandler inside a message.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

/**
 * 游记发送异步任务
 *
 */
class TravelNotesUploadTask implements Runnable {
	/**
	 * Sends the notes for the current plan and passes the reply to saveHandler.
	 */
	final WriteTravelNotesActivity activity;
	
	private final String travelNotes;
	
	TravelNotesUploadTask(WriteTravelNotesActivity activity, String travelNotes) {
		this.activity = activity;
		this.travelNotes = travelNotes;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The fields are the plan's sid, the notes text given at construction, and the user token
		// held by the app.
		params.add(new BasicNameValuePair("planSid", activity.app.currentPlan.getSid()));
		params.add(new BasicNameValuePair("planTravelNotes", this.travelNotes));
		params.add(new BasicNameValuePair("token", activity.app.userToken));
		
    	String response = HttpUtil.sendRequest("https://www.app-backend.example/api/plans/update", params, activity.app);

        Message responseMsg = new Message();
        Bundle data = new Bundle();
        // The "response" key is the one TravelNotesSaveHandler reads back.
        data.putString("response", response);
        responseMsg.setData(data);
        activity.saveHandler.sendMessage(responseMsg);
	}
}
