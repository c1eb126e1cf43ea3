/*
 * Handles the reply from the upload task. It reads the "response" string from the message data,
 * then reports failure or, on success, returns RESULT_OK and closes the editor.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游记保存处理结果的异步HttpHandler
 *
 */
class TravelNotesSaveHandler extends Handler {
	final WriteTravelNotesActivity activity;
	
	TravelNotesSaveHandler(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String responseText = msg.getData().getString("response");
		try {
			JSONObject responseObj = new JSONObject(responseText);
			// Any JSON object without an "error" key counts as success; for example, {} does. Text
			// that is not a JSON object shows the failure toast.
			if (responseObj.has("error")) {
				activity.showToast("内容发送失败，请重试");
			} else {
				Intent intent = activity.getIntent();
				activity.setResult(Activity.RESULT_OK, intent);
				activity.showToast("内容发送成功");
				activity.finish();
			}
		} catch (JSONException je) {
			activity.showToast("内容发送失败，请重试");
		}
	}
}
