/*
 * Interprets the reorder-save reply in saveReply. A "planSID" key means success, an "error" object
 * supplies a message, and unreadable or empty replies show the generic save error.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存排序结果处理器
 */
class SavePositionHandler extends Handler {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	SavePositionHandler(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//判断返回值
		if (this.activity.saveReply != null
			&& this.activity.saveReply.length() != 0) {
			//解析返回结果
			try {
				//创建根对象
				JSONObject root = new JSONObject(activity.saveReply);
				// Success hands RESULT_OK back to the caller and closes the screen.
				if (root.has("planSID")) {
					// 保存成功
					this.activity.setResult(Activity.RESULT_OK);
					// 直接退出
					this.activity.finish();
				} else {
					// With neither key present nothing is shown and the activity stays open.
					if (root.has("error")) {
						JSONObject error = root
							.getJSONObject("error");
						this.activity.showToast(error.getString("msg"));
					}
				}
			} catch (JSONException e) {
				this.activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
			}
		} else {
			//错误
			this.activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
		}
	}
}
