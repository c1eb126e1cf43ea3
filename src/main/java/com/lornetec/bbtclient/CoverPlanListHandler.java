/*
 * Reads the plan-list reply that MainActivity stored in planJson. A non-empty updateTime means
 * success, an error object gives a message to show, and an empty reply does nothing.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class CoverPlanListHandler extends Handler
{
	final MainActivity activity;

	CoverPlanListHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if ((activity.planJson != null) && (activity.planJson.length() != 0))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(activity.planJson);
				if (jsonObject.has("updateTime"))
				{
					String updateTime = jsonObject.getString("updateTime");
					if ((updateTime != null) && (updateTime.length() > 0))
					{
						// Order matters: the plans are parsed and the raw text cached before
						// downloadPlans runs.
						activity.fetchedPlans = activity.parsePlans(activity.planJson);
						com.lornetec.triplist.PlanCache.writeText(activity.planJson, activity.planListPath);
						activity.downloadPlans();
					}
				}
				else if (jsonObject.has("error"))
				{
					JSONObject errorObject = jsonObject.getJSONObject("error");
					// An error object without msg throws and ends in the parse-failure toast.
					String msgText = errorObject.getString("msg");
					activity.showToast(msgText);
				}
			}
			catch (JSONException ex)
			{
				activity.showToast(activity.getResources().getString(R.string.main_activity_parsejson));
			}
		}
	}
}
