/*
 * Runs the save for a currency picked from the list. It posts the plan's sid, the chosen currency
 * and the user token to the plan update endpoint through HttpUtil.request. The raw reply and the
 * currency then go to activity.handler, where ChargeCurrencyEditSaveHandler applies them on that
 * handler's thread.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

class ChargeCurrencyEditSaveTask implements Runnable {
	final ChargeCurrencyEditActivity activity;
	private final String planCurrency;
	
	ChargeCurrencyEditSaveTask(ChargeCurrencyEditActivity activity, String planCurrency) {
		this.activity = activity;
		this.planCurrency = planCurrency;
	}

	@Override
	public void run() {
		List<NameValuePair> saveparams = new ArrayList<NameValuePair>();
		// app.currentPlan must already be set, because its sid names the plan to change.
		saveparams.add(new BasicNameValuePair("planSid", activity.app.currentPlan.getSid()));
	    saveparams.add(new BasicNameValuePair("planCurrency", planCurrency));
	    saveparams.add(new BasicNameValuePair("token", activity.app.userToken));
		
	    // request returns the reply body directly, so run() waits for the server before it posts
	    // the message.
	    String response = HttpUtil.request("https://www.tripplanner.example/api/plans/update"
	    		, saveparams, activity.app);
	    
	    Message msg = new Message();
		Bundle data = new Bundle();
  	 	data.putString("response", response);
  	 	// The currency is sent back alongside the reply so the handler can write it into every
  	 	// plan day on success.
  	 	data.putString("plancurrency", planCurrency);
  	 	msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
