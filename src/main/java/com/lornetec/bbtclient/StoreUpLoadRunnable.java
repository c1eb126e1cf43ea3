/*
 * Fetches the user's collected plans on a worker thread, passing the activity's updateTime. It
 * stores the reply in collectedPlansReply and posts message 0 to the activity's handler.
 */
package com.lornetec.bbtclient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lornetec.triplist.HttpUtil;

/**
 * 加载收藏行程
 */
class StoreUpLoadRunnable implements Runnable {

	final StoreUpActivity activity;
	
	/**
	 * 构造函数
	 */
	StoreUpLoadRunnable(StoreUpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载
	 */
	@Override
	public void run() {
		//将服务器时间转换为本地默认时间
		String sys_up_time = "-1";
		// Values of six characters or fewer, such as an empty string, skip parsing and send "-1".
		if (this.activity.updateTime.length() > 6) {
			try{ 
				// If the deprecated Date(String) parser fails, "-1" is kept. Otherwise the time is
				// reformatted as yyyy-MM-dd HH:mm:ss in the default time zone.
				Date dd = new Date(this.activity.updateTime);//把字符串转换成Date
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//进行格式化 
				sys_up_time = sdf.format(dd);//进行格式化
			}catch(Exception x){
			}
		}
		this.activity.collectedPlansReply = HttpUtil
			.get("https://www.trips.example/api/collect/getCollectPlanList"
				+ "?userSid=" + activity.app.userSid
				+ "&updateTime=" + URLEncoder.encode(sys_up_time), this.activity.app);
		//发送消息
		this.activity.handler.sendEmptyMessage(0);
	}
}
