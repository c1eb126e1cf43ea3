/*
 * Serialises the sorted items into JSON text of day groups and stock codes on a worker thread. It
 * posts that text with the plan id and user token, stores the reply in saveReply and signals
 * dataHandler.
 */
package com.lornetec.bbtclient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

/**
 * 保存网点线程
 */
class SaveStocksThread extends Thread {

	final SortPositionActivity activity;
	
	/**
	 * 构造函数
	 */
	SaveStocksThread(SortPositionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 线程主体
	 */
	@Override
	public void run() {
		//网点编码列表
		StringBuilder list = new StringBuilder();
		list.append("[");
		// 遍历浮动列表
		boolean first = true;
		// first records whether any group is open yet; firstStock decides whether a comma precedes
		// the next stock code in the current group.
		boolean firstStock = true;
		// Example: group "d1", stock "a", stock "b", group "d2", stock "c" builds
		// [{"d1":["a","b"]},{"d2":["c"]}].
		for (int i = 0; i < this.activity.items.size(); i++) {
			if (activity.items.get(i).isGroup()) {
				if (first) {
					list.append("{");
					list.append("\"" + activity.items.get(i).getDayKey() + "\":");
					list.append("[");
					//更改第二行首标志
					first = false;
					//更改网点首标志
					firstStock = true;
				} else {
					// A later group first closes the previous group's array and object.
					list.append("]");
					list.append("},");
					list.append("{");
					list.append("\"" + activity.items.get(i).getDayKey() + "\":");
					list.append("[");
					//更改网点首标志
					firstStock = true;
				}
			} else {
				if (firstStock) {
					list.append("\"" + activity.items.get(i).getStockCode() + "\"");
					firstStock = false;
				} else {
					list.append(",\"" + activity.items.get(i).getStockCode() + "\"");
				}
			}
		}
		// Closes the last group's array, its object and the outer array.
		list.append("]").append("}").append("]");
		// 服务器操作
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// 行程标识
		pairs.add(new BasicNameValuePair("planSID", activity.app.currentPlanDays
			.get(0).getTitle()));
		// 排序数据
		pairs.add(new BasicNameValuePair("data", list.toString()));
		// 用户访问令牌
		pairs.add(new BasicNameValuePair("token",
			this.activity.app.userToken));
		// 更新网点
		this.activity.saveReply = HttpUtil.post(
			"https://trips.example/api/plans/updateAssignedStocks", pairs, this.activity.app);
		//发送消息
		this.activity.dataHandler.sendEmptyMessage(0);
	}
}
