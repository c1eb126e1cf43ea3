package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply in saveResult from EditPlanNameSaveRunnable; waitingBar is hidden on every path.
 */
class EditPlanNameSaveHandler extends Handler {

	final EditPlanNameActivity activity;
	
	EditPlanNameSaveHandler(EditPlanNameActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.saveResult == null || activity.saveResult.length() == 0) {
			activity.showToast(activity.getResources().getString(
					R.string.myplan_activity_editplan_saveerror));
			// 隐藏保存数据的圆圈进度
			activity.waitingBar.setVisibility(View.GONE);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(activity.saveResult);
				// A server error shows its msg and returns early; any other reply reloads the
				// plan list.
				if (jsonObj.has("error")) {
					JSONObject jsonError = jsonObj.getJSONObject("error");
					activity.showToast(jsonError.getString("msg"));
					// 隐藏保存数据的圆圈进度
					activity.waitingBar.setVisibility(View.GONE);
					return;
				} else {
					activity.reloadPlanList();
				}
			} catch (JSONException e) {
				// A reply that does not parse shows the parse-error message.
				activity.showToast(activity.getResources().getString(
						R.string.main_activity_parsejson));
			}
			// 隐藏保存数据的圆圈进度
			activity.waitingBar.setVisibility(View.GONE);
		}
	}

}
