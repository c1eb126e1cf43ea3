/*
 * Creates one cost entry in the background. It posts plan sid, day number, name, amount and user
 * token to the cost create endpoint. The raw reply and the isFinish flag then go to
 * activity.saveHandler. The flag is not sent to the server; it only tells ChargeEditSaveHandler
 * whether to close the screen or clear the fields after success.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

class ChargeEditCreateTask implements Runnable {
	final ChargeEditActivity activity;
	private final String planSid;
    private final String dayth; 
    private final String name; 
    private final String money;
    /**
     * Set to true to close the screen after a successful save. Set to false to clear the item and
     * amount fields so another cost can be entered.
     */
    private final boolean isFinish;
	
	ChargeEditCreateTask(ChargeEditActivity activity, String planSid, String dayth,
			String name, String money, boolean isFinish) {
		this.activity = activity;
		this.planSid = planSid;
	    this.dayth = dayth; 
	    this.name = name; 
	    this.money = money;
	    this.isFinish = isFinish;
	}

	@Override
	public void run() {
		List<NameValuePair> saveparams = new ArrayList<NameValuePair>();
		saveparams.add(new BasicNameValuePair("planSid", planSid));
		saveparams.add(new BasicNameValuePair("dayth", dayth));
		saveparams.add(new BasicNameValuePair("name", name));
		saveparams.add(new BasicNameValuePair("money", money));
	    saveparams.add(new BasicNameValuePair("token", activity.app.userToken));
		
	    // The server reply comes back as a string and is passed on unparsed; ChargeEditSaveHandler
	    // decides success.
	    String response = HttpUtil.request("https://www.tripplanner.example/api/costs/create"
	    		, saveparams, activity.app);
	    		
	    Message msg = new Message();
		Bundle data = new Bundle();
  	 	data.putString("response", response);
  	 	// Stored under "isfinish", the key that ChargeEditSaveHandler reads back with getBoolean.
  	 	data.putBoolean("isfinish", isFinish);
  	 	msg.setData(data);
		activity.saveHandler.sendMessage(msg);
	}
}
