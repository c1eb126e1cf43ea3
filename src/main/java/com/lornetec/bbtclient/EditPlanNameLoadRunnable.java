/*
 * Requests plan data for activity.app.userSid off the UI thread. Only when the reply parses as
 * JSON with an updateTime key is it written to the plan list cache file and finishHandler
 * signalled, so a null, unparsable or updateTime-free reply sends no message.
 */
package com.lornetec.bbtclient;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class EditPlanNameLoadRunnable implements Runnable {

	final EditPlanNameActivity activity;

	EditPlanNameLoadRunnable(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String BASE_URL = "https://www.beibaotu.com/api/plans/getUserPlanList?userSid="
				+ activity.app.userSid + "&pageNum=99&updateTime=-1";
		String strMem = HttpUtil.get(BASE_URL, activity.app);

		if (strMem != null) {
			if (strMem.length() >= 0) {
				try {
					JSONObject jsonObj = new JSONObject(strMem);

					if (jsonObj.has("updateTime")) {
						// 文件名
						String mFile = activity.app.cacheDir + "/"
								+ "beibaotudata" + "/"
								+ "beibaotuplandata.data";

						// 保存口袋列表
						PlanCache.writeText(strMem, mFile);

						activity.finishHandler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {

				}
			}
		}

	}

}
