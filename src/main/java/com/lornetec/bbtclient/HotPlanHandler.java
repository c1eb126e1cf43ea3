/*
 * Main-thread handler that processes one page of the hot plan list after HotPlanLoadTask stores
 * the reply in hotPlanReply. A reply containing updateTime is parsed into the activity, cached to
 * a per-page file, and either builds the layout on page 1 or refreshes the adapter for later
 * pages; an error object shows its msg, and empty or unparsable replies show fixed error strings.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class HotPlanHandler extends Handler
{
	final HotPlanActivity activity;

	HotPlanHandler(HotPlanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if ((activity.hotPlanReply == null) || (activity.hotPlanReply.length() == 0))
		{
			activity.showErrorDialog(activity.getResources().getString(R.string.main_activity_server_noresponse));
		}
		else
		{
			try
			{
				JSONObject jsonObject = new JSONObject(activity.hotPlanReply);
				if (jsonObject.has("updateTime"))
				{
					activity.parsePage(activity.page, activity.hotPlanReply);
					// Example: page 3 is cached as beibaotuhotplandata_3.data inside the
					// beibaotudata folder of the app cache directory.
					activity.dataPath = (activity.app.cacheDir + "/" + "beibaotudata" + "/" + "beibaotuhotplandata_" + activity.page + ".data");
					com.lornetec.triplist.PlanCache.writeText(activity.hotPlanReply, activity.dataPath);
					if (activity.page == 1)
					{
						activity.setupLayout();
					}
					else
					{
						activity.adapter.notifyDataSetChanged();
					}
				}
				else if (jsonObject.has("error"))
				{
					JSONObject errorObject = jsonObject.getJSONObject("error");
					String msgText = errorObject.getString("msg");
					activity.showErrorDialog(msgText);
				}
				// Reached after the success and error-object paths only; an empty reply never gets
				// here and a parse failure jumps to the catch, leaving the load-more view as it
				// was.
				if (activity.loadMoreView != null)
				{
					activity.loadMoreView.setVisibility(View.GONE);
				}
			}
			catch (JSONException ex)
			{
				activity.showErrorDialog(activity.getResources().getString(R.string.main_activity_parsejson));
			}
		}
	}
}
