/*
 * Background task that fetches one page of hot plans, sending the activity's page and a
 * reformatted update time, then posts message 0 to the activity handler.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

class HotPlanLoadTask implements Runnable
{
	final HotPlanActivity activity;

	HotPlanLoadTask(HotPlanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void run()
	{
		// -1 is sent when updateTime is 6 characters or shorter, or when parsing or formatting it
		// throws.
		String tagTime = "-1";
		if (activity.updateTime.length() > 6)
		{
			try
			{
				String serverTimeStr = activity.updateTime;
				Date date = new Date(serverTimeStr);
				tagTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			catch (Exception ex)
			{
				tagTime = "-1";
			}
		}
		// pageNum is fixed at 6 and pageIndex comes from activity.page; the reply is stored before
		// the handler is signalled.
		activity.hotPlanReply = com.lornetec.triplist.HttpUtil.get("https://www.tripsite.example/api/plans/getHotPlanList?pageNum=6&pageIndex=" + activity.page + "&updateTime=" + URLEncoder.encode(tagTime), activity.app);
		activity.handler.sendEmptyMessage(0);
	}
}
