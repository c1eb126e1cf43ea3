package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the currency save reply. Any JSON reply without an "error" key counts as success.
 */
class ChargeCurrencyEditSaveHandler extends Handler {
	final ChargeCurrencyEditActivity activity;
	
	ChargeCurrencyEditSaveHandler(ChargeCurrencyEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			String response = msg.getData().getString("response");

			String planCurrency = msg.getData().getString("plancurrency");

			// A reply that is not valid JSON throws here and shows the save error; the screen stays
			// open.
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.has("error")) {
				
				activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveok));
				//重新设置行程中的币种值
				for (int i = 0; i < activity.app.currentPlanDays.size(); i++) {
					// Every plan day gets the new currency, so local data matches what was sent.
					activity.app.currentPlanDays.get(i).setCountry(planCurrency);
				}
				Intent intent = activity.getIntent();
				// RESULT_OK tells the caller that the currency changed.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
			}
		} catch (JSONException e) {
			activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
		}
	}
}
