/*
 * Handles the reply from ChargeEditUpdateTask. A reply with an "error" key is shown raw as a
 * toast; a non-JSON reply shows the save-error string. On success it shows the save-ok toast. With
 * isfinish true it then closes with RESULT_OK. With isfinish false it steps chargeEditInfo to the
 * next entry of chargeInfoList and reloads the fields, or, at the last entry, shows a last-entry
 * toast and disables the next button.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeEditUpdateHandler extends Handler {
		final ChargeEditActivity activity;
		
		ChargeEditUpdateHandler(ChargeEditActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	  		try {
	            String response = msg.getData().getString("response");
	            boolean isFinish = msg.getData().getBoolean("isfinish");
				// Unlike ChargeEditSaveHandler, the error branch puts the server's reply text
				// itself in the toast.
				if(new JSONObject(response).has("error")) {
					//活动开销更新失败处理；
		        	activity.showToast(response);
		        }else{
		        	activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveok));
		        	//更新成功处理；
		        	if(isFinish){
		        		Intent intent = activity.getIntent();
		                activity.setResult(Activity.RESULT_OK, intent);
		                activity.finish();
		        	}else{
		        		// The position is used as the entry's index in chargeInfoList. With 3
		        		// entries, position 1 loads index 2; position 2 gives 3, which equals the
		        		// size, so the last-entry branch runs.
		        		int currentPos = activity.chargeEditInfo.getPosition();
		        		if((currentPos+1)!=activity.chargeInfoList.size()){
		        			// The activity's current entry is replaced, so the next save and
		        			// isChanged check work on the newly loaded entry.
		        			activity.chargeEditInfo = activity.chargeInfoList.get(currentPos+1);
			            	EditText itemText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line2_item);
		                	EditText amountText = (EditText) activity.rootLayout.findViewById(R.id.charge_edit_line3_amount);
		                	itemText.setText(activity.chargeEditInfo.getName());
		                	amountText.setText(activity.chargeEditInfo.getMoney());

	                        TextView dateText = (TextView) activity.rootLayout.findViewById(R.id.charge_edit_line1_date);
		                	// getDayIndex selects the matching entry in both dates and dayNumbers
		                	// for the date line.
		                	String dayStr = activity.chargeEditInfo.getDates().get(activity.chargeEditInfo.getDayIndex());
		                    // The date line gets the same layout as in
		                    // ChargeEditWheelConfirmClickListener: the day number, the formatted
		                    // date and the weekday.
		                    dateText.setText("第" + activity.chargeEditInfo.getDayNumbers().get(activity.chargeEditInfo.getDayIndex()) + "天 " + activity.formatDate(dayStr) + " " + activity.getWeekday(dayStr));
		        		}else{
		        			activity.showToast("已是最后一笔");
		        			// Disabling the next button leaves the last entry loaded on screen.
		        			Button nextBtn = (Button) activity.rootLayout.findViewById(R.id.charge_edit_btn_next);
		        			nextBtn.setEnabled(false);
		        		}
		        	}
		        }
			} catch (JSONException e) {
				activity.showToast(activity.getResources().getString(R.string.charge_edit_activity_saveerror));
			}
		}
}
