/*
 * Handles the reply from ChargeEditCreateTask on the handler's thread. A non-JSON reply and a
 * reply with an "error" key both show the save-error toast. On success with isfinish true it
 * returns RESULT_OK and closes the screen; with isfinish false it empties the item and amount
 * fields for the next cost. Both success paths end with the save-ok toast.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeEditSaveHandler extends Handler {
		final ChargeEditActivity activity;
		
		ChargeEditSaveHandler(ChargeEditActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	  		try {
	            String response = msg.getData().getString("response");
	            // getBoolean gives false when the key is absent, so a message without "isfinish"
	            // takes the keep-open path.
	            boolean isFinish = msg.getData().getBoolean("isfinish");
				// Any "error" key means failure, and so does a reply that is not JSON.
				if(new JSONObject(response).has("error")) {
					//活动开销保存失败处理；
					activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
		        }else{
		        	if(isFinish){
		        		Intent intent = activity.getIntent();
		                activity.setResult(Activity.RESULT_OK, intent);
		                activity.finish();
		        	}else{
		        		// Only the item and amount fields are cleared; the date line and dayth
		        		// stay, so the next cost goes to the same day.
		        		EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
                        EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		        		
		        		itemText.setText("");
		        		amountText.setText("");
		        	}
		        	activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveok));
		        }
			} catch (JSONException e) {
				activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
			}
		}
}
