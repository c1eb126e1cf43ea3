/*
 * Builds the baggage list screen once a message arrives. It parses activity.baggageListJson into
 * groups keyed by item type, marks items already named in checkedNames, and may start a background
 * refresh. It then installs the side-menu layout as the content view. Based on a stored preference
 * and app flags, it shows either the first-run introduction or the default-baggage prompt.
 * activity.baggageList must be non-null beforehand, since it is appended to and its size is read.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.Baggage;
import com.lornetec.triplist.SideMenuLayout;
import com.lornetec.triplist.ItemGroup;

/**
 * 初始化行李列表的异步Handler
 *
 */
class BaggageListHandler extends Handler {
	final BaggageListActivity activity;
	
	BaggageListHandler(BaggageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// 读取行李列表
        if (activity.baggageListJson != null && activity.baggageListJson.length() != 0) {
        	try {
        		JSONObject root = new JSONObject(activity.baggageListJson);
            	JSONArray array = root.getJSONArray("luggages");
            	// getString and getInt throw JSONException when "type", "id" or "name" is missing.
            	// That leaves the items grouped so far in place and skips the refresh below, while
            	// the layout is still built.
            	for (int i = 0; i < array.length(); i++) {
            		JSONObject jsonObj = array.optJSONObject(i);
            		Baggage baggageItem = new Baggage(jsonObj.getString("type"), jsonObj.getInt("id"), jsonObj.getString("name"));

            		// 在每个行李以“,”分割追加到检索关键词之前检索，前面有完全匹配的结果，标记为已选择
            		if (!activity.checkedNames.equals("")) {
            			// Both sides are wrapped in commas so only whole names match; e.g.
            			// "tent,tightrope" becomes ",tent,tightrope," and holds ",tent," but not ",rope,".
            			int keyOffset = (new StringBuilder(",").append(activity.checkedNames)).append(",").toString().indexOf((new StringBuilder(",").append(jsonObj.getString("name"))).append(",").toString());
            			if (keyOffset > -1) {
            				baggageItem.setChecked(true);
            			}
            		}

            		// baggageList确保每个原始列表的行李被归入正确的组别
            		// 已归入组别标记
            		boolean addedToGroup = false;

            		// 循环取出每个组别比较一次，如果类型相同，归入，并标记
            		for (int j = 0; j < activity.baggageList.size(); j++) {
            			// Groups are searched linearly and keep first-seen type order. For
            			// example, items tent/camping, socks/clothes, stove/camping give camping
            			// [tent, stove], then clothes [socks].
            			if (activity.baggageList.get(j).getName().equals(jsonObj.getString("type"))) {
            				activity.baggageList.get(j).getItems().add(baggageItem);
            				addedToGroup = true;
            				break;
            			}
            		}

            		// 循环完成后，如果不存在类型组，新建一个进行追加
            		if (!addedToGroup) {
            			ArrayList<Baggage> array2 = new ArrayList<Baggage>();
            			array2.add(baggageItem);
            			ItemGroup baggageGroup = new ItemGroup(jsonObj.getString("type"), array2);
            			activity.baggageList.add(baggageGroup);
            		}
            	}
            	
        		// 是否在线
        		if (activity.app.baggageListOrigin == 1) {
        			// 是否允许做远程更新
        			if (activity.app.isNetworkAvailable(activity)) {
        				// BaggageListLoadTask passes activity.baggageKey and activity.app to
        				// PlanCache.downloadBaggageList on this new thread, off the handler's
        				// thread.
        				new Thread(new BaggageListLoadTask(this)).start();
        			}
        		}
    		} catch (JSONException e) {
        		Log.v("Error", e.toString());
        	}
        } else {
        	// Null or empty baggageListJson both end up as null, and no remote refresh starts.
        	activity.baggageListJson = null;
        }
        
        // 设置行李列表
        activity.helper = new SideMenuLayout(activity);
        activity.helper.setApplication(activity.app);
        LinearLayout headerView = activity.buildRightSplitMenu();
        LinearLayout listView = activity.buildContentView();
        activity.helper.setMenuView(headerView, activity);
        activity.helper.setContentLayout(listView);
        activity.setContentView(activity.helper);
        
		// 是否需要弹出提示
        SharedPreferences config = activity.getSharedPreferences("bbt_baggagelistactivity", Context.MODE_PRIVATE);
		// The introduction needs all three conditions: not shown before, baggageListOrigin equal
		// to 1, and at least one group built.
		if(!config.getBoolean("ishaveshowintroduction_baggagelistactivity", false) && activity.app.baggageListOrigin == 1 && activity.baggageList.size() > 0) {
			SharedPreferences.Editor editor = config.edit();
			editor.putBoolean("ishaveshowintroduction_baggagelistactivity", true);
			// The flag is committed synchronously before the introduction is shown, so a later
			// load does not show it again.
			editor.commit();
			// poster must exist before showIntroduction is called.
			activity.poster = new Handler();
			activity.showIntroduction();
		}
		
		// 主体显示完成后是否弹出默认对话框
		if (activity.app.needDefaultBaggage == true && activity.baggageList.size() == 0) {
			// The app-wide flag is cleared first, so the default-baggage prompt appears once, and
			// only when no groups were built.
			activity.app.needDefaultBaggage = false;
			activity.poster = new Handler();
			activity.showEditRemind();
		}
	}
}
