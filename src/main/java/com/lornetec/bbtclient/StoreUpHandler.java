/*
 * Applies the collected-plans reply from collectedPlansReply. A reply containing "updateTime" is
 * cached to dataFilePath, parsed into app.listedPlans and shown. An empty reply or bad JSON opens
 * an error dialog instead.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.PlanCache;

/**
 * 收到收藏行程结果之后
 */
class StoreUpHandler extends Handler {

	final StoreUpActivity activity;
	
	/**
	 * 构造函数
	 */
	StoreUpHandler(StoreUpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//判断网络状态
		if (this.activity.collectedPlansReply != null
        	&& this.activity.collectedPlansReply.length() != 0) {
			//是否存在更新
			try {
				//解析JSON脚本
				JSONObject root = new JSONObject(this.activity.collectedPlansReply);
				// The raw text is written before parsePlans, so the file holds exactly what was
				// parsed. A reply without "updateTime" leaves both the list and the cache
				// unchanged.
				if (root.has("updateTime")) {
					//写入文件
		        	PlanCache.writeText(this.activity.collectedPlansReply, this.activity.dataFilePath);
		        	//解析行程
		        	this.activity.app.listedPlans = this.activity.parsePlans(this.activity.collectedPlansReply);
		        	//显示结果
		        	this.activity.refreshList();
				}
			} catch (JSONException e) {
				activity.showErrorDialog(activity.getResources().getString(R.string.main_activity_parsejson));
			}			
        } else {
        	//服务器未响应
        	activity.showErrorDialog(activity.getResources().getString(R.string.main_activity_server_noresponse));
        }
	}
}
