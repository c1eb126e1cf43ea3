/*
 * Runnable that posts a cost deletion with the cost id and the app's user token through HttpUtil,
 * then passes the raw response string to the adapter's deleteHandler in a message bundle under the
 * key "response".
 */
package com.lornetec.triplist;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DeleteCostTask implements Runnable {
	final ChargeListAdapter adapter;
	private final String costId;

	DeleteCostTask(ChargeListAdapter adapter, String costId) {
		this.adapter = adapter;
		this.costId = costId;
	}

	@Override
	public void run() {
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		ps.add(new BasicNameValuePair("id", this.costId));
		ps.add(new BasicNameValuePair("token", this.adapter.activity.app.userToken));
		String responseString = HttpUtil.sendRequest("https://www.travelapp.example/api/costs/delete", ps,
				this.adapter.activity.app);
		// The result goes back through the Handler, so it is handled on the handler's thread.
		Message m = new Message();
		Bundle data = new Bundle();
		data.putString("response", responseString);
		m.setData(data);
		this.adapter.deleteHandler.sendMessage(m);
	}
}
