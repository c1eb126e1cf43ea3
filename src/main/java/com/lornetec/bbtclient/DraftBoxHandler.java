/*
 * Shows the outcome of a draft upload sent by DraftBoxUpdateRunnable. An empty reply gives a
 * send-error toast, a JSON reply with an error key is shown raw, and any other JSON reply shows a
 * success toast and deletes the draft at the group position carried in the Bundle. The sending
 * layout is hidden at the end on every path.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class DraftBoxHandler extends Handler {
    final DraftBoxActivity activity;
	
	DraftBoxHandler(DraftBoxActivity activity){
		this.activity=activity;
	}
	
	   @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        // 返回消息
	        String reply = msg.getData().getString("updatememojson");
	        // 组索引
	        int position = msg.getData().getInt("groupposition");
	        if (reply.equals("")) {
	            activity.showToast(activity.getResources().getString(
	                    R.string.draftbox_msg_senderror));
	        } else {
	            try {
	                // A reply that does not parse as JSON shows no toast and keeps the draft.
	                JSONObject jsonObj = new JSONObject(reply);
	                if (jsonObj.has("error")) {
	                    activity.showToast(reply);
	                } else {
	                    activity.showToast(activity.getResources().getString(
	                    		R.string.draftbox_msg_sendok));
	                    // 删除草稿
	                    activity.deleteDraft(position);
	                }
	            } catch (JSONException e) {
	                // 隐藏发送进度条
	            	activity.sendingLayout.setVisibility(View.GONE);
	            }
	        }

	        // 隐藏发送进度条
	        activity.sendingLayout.setVisibility(View.GONE);

	    }


}
