/*
 * Background job that posts a day's new start date to the server, sending that day's getTitle
 * value as planSid along with the user's token. It then downloads the plan detail again for the
 * same value.
 */
package com.lornetec.bbtclient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class UpdateStartedAtTask implements Runnable {
	final DateConfirmClickListener listener;
	private final int dayIndex;
	private final String startedAt;
	
	UpdateStartedAtTask(DateConfirmClickListener listener, int dayIndex, String startedAt) {
		this.listener = listener;
		this.dayIndex = dayIndex;
		this.startedAt = startedAt;
	}
	
	@Override
	public void run() {
		List params = new ArrayList();
		// tripList is read when run executes, not at construction, so dayIndex must still be a
		// valid index at that moment.
		params.add(new BasicNameValuePair("planSid", listener.activity.tripList
				.get(this.dayIndex).getTitle()));
		params.add(new BasicNameValuePair("startedAt", this.startedAt));
		params.add(new BasicNameValuePair("token", listener.activity.app.userToken));
		HttpUtil.postForm("https://www.tripplanner.example/api/plans/updateStartedAt", params,
				listener.activity.app);
		// This runs only after the post call returns, so a successful update is already included
		// in the downloaded detail.
		PlanCache.downloadPlanDetail(listener.activity.tripList.get(this.dayIndex)
				.getTitle(), listener.activity.app);
	}
}
