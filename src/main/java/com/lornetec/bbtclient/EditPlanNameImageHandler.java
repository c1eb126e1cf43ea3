/*
 * An empty or null reply gives a save-error toast, and a JSON error object shows its msg. A reply
 * with a url key shows activity.cover as the cover background, saves that bitmap and hides the
 * update tip. A reply with neither key changes nothing else, and unparsable JSON shows a
 * parse-error toast.
 */
package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.PlanCache;

/**
 * Handles the cover upload reply stored in uploadReply; waitingBar is hidden on every path.
 */
class EditPlanNameImageHandler extends Handler {

	final EditPlanNameActivity activity;

	EditPlanNameImageHandler(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.uploadReply == null || activity.uploadReply.length() == 0) {
			activity.showToast(activity.getResources().getString(
					R.string.myplan_activity_editplan_saveerror));
			// 隐藏保存数据的圆圈进度
			activity.waitingBar.setVisibility(View.GONE);

		} else {
			try {
				JSONObject jsonObj = new JSONObject(activity.uploadReply);
				if (jsonObj.has("error")) {
					JSONObject jsonError = jsonObj.getJSONObject("error");
					activity.showToast(jsonError.getString("msg"));
					// 隐藏保存数据的圆圈进度
					activity.waitingBar.setVisibility(View.GONE);
					// Returns early after hiding the bar itself, skipping the shared hide below.
					return;
				} else {

					if (jsonObj.has("url")) {
						BitmapDrawable bmpDraw = new BitmapDrawable(
								activity.cover);

						activity.coverLayout.setBackgroundDrawable(bmpDraw);

						// The same bitmap is written to coverPath, so the cached cover matches the
						// one shown.
						PlanCache.saveBitmapFile(activity.coverPath,
								activity.cover);
						// 隐藏封面提醒
						activity.updateTipView.setVisibility(View.GONE);

					}

				}
			} catch (JSONException e) {
				activity.showToast(activity.getResources().getString(
						R.string.main_activity_parsejson));
			}
			// 隐藏保存数据的圆圈进度
			activity.waitingBar.setVisibility(View.GONE);

		}
	}

}
