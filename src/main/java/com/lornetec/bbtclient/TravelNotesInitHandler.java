/*
 * Finishes editor setup when its message arrives. It checks activity.memoText, then builds and
 * installs the main content view. On the first visit it shows the intro popup, recorded in a
 * private preference so it appears only once.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游记初始化时异步执行操作的Handler
 *
 */
class TravelNotesInitHandler extends Handler {
	final WriteTravelNotesActivity activity;
	
	TravelNotesInitHandler(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 读取初始游记数据
        if (activity.memoText != null && activity.memoText.length() != 0) {
	        try {
	        	JSONObject root = new JSONObject(activity.memoText);
	        	JSONArray array = root.getJSONArray("");
	        	for (int i = 0; i < array.length(); i++) {
	        	}
	        } catch (JSONException e) {
	        	Log.v("Error", e.toString());
	        }
        } else {
        	// An empty memoText is normalized to null, the same as a missing one.
        	activity.memoText = null;
        }
        // 生成游记主内容界面
        LinearLayout contentView = activity.createContentView();
        activity.setContentView(contentView);
        
		// 显示首次进入界面时的引导说明
		SharedPreferences config = activity.getSharedPreferences("bbt_writetravelnotesactivity", Context.MODE_PRIVATE);
		if(!config.getBoolean("ishaveshowintroduction_writetravelnotesactivity", false)) {
			// 如果没显示过引导，显示引导，并记录flag
			SharedPreferences.Editor editor = config.edit();
			editor.putBoolean("ishaveshowintroduction_writetravelnotesactivity", true);
			// commit writes the flag synchronously before the popup is shown, so a later visit
			// skips the popup even if this one is cut short.
			editor.commit();
			// 异步注册引导显示对象
			activity.mainHandler = new Handler();
			activity.showIntroPopup();
		}
	}
}
