package com.lornetec.bbtclient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

/**
 * Posts the plan name and intro off the UI thread; the raw reply is left in saveResult for the
 * handler.
 */
class EditPlanNameSaveRunnable implements Runnable {

	final EditPlanNameActivity activity;

	EditPlanNameSaveRunnable(EditPlanNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 保存数据连接
		String BASE_URL = "https://beibaotu.com/api/plans/update";

		// post数据设置
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// sid
		params.add(new BasicNameValuePair("planSid", activity.app.currentPlan.getSid()));
		// 名称
		params.add(new BasicNameValuePair("planName", activity.planNameEdit
				.getText().toString()));
		// 简介
		params.add(new BasicNameValuePair("planIntro", activity.introEdit
				.getText().toString()));
		// token
		params.add(new BasicNameValuePair("token", activity.app.userToken));

		// 返回数据
		activity.saveResult = HttpUtil.post(BASE_URL, params, activity.app);
		// Sent only after saveResult is assigned, so the handler reads the finished reply.
		activity.saveHandler.sendEmptyMessage(0);
	}

}
