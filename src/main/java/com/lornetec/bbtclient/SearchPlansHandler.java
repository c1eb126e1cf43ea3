/*
 * Parses one page of search results from searchReply and appends each plan as a PlanSummary to the
 * shared app.listedPlans. It then builds or refreshes the list view, and that view step runs even
 * when the reply is empty or unparsable.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.PlanSummary;

/**
 * 查询行程结果
 */
class SearchPlansHandler extends Handler {

	final ShowSearchResultActivity activity;
	
	/**
	 * 构造函数
	 */
	SearchPlansHandler(ShowSearchResultActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//判断参数有效性
		if (this.activity.searchReply != null
			&& this.activity.searchReply.length() > 0) {
			//解析
			try {
				// Bad JSON, or a "plans" reply lacking "hasNext", throws a JSONException that is
				// ignored, so this page adds nothing.
				JSONObject json = new JSONObject(this.activity.searchReply);
				//获取行程列表
				if (json.has("plans")) {
					//是否还有下一页
					this.activity.hasNextPage = json.getBoolean("hasNext");
					//保存数据
					if (this.activity.app.listedPlans == null) {
						//新建
						this.activity.app.listedPlans = new ArrayList<PlanSummary>();
					}
					// Plans are only appended here, so successive pages accumulate.
					JSONArray array = json.getJSONArray("plans");
					for (int i = 0; i < array.length(); i++) {
						// optJSONObject gives null for a non-object entry. Every getString then
						// throws and is caught, so an empty PlanSummary is still added.
						JSONObject o = array.optJSONObject(i);
						PlanSummary plan = new PlanSummary();
						//标识
						try {
							// Each key is read separately, so a missing key leaves only that field
							// unset.
							plan.setSid(o.getString("planSid"));
						} catch (Exception e) {}
						//名称
						try {
							plan.setName(o.getString("planName"));
						} catch (Exception e) {}
						//行程网点
						try {
							plan.setMemo(o.getString("planStocks"));
						} catch (Exception e) {}
						//行程天数
						try {
							plan.setNotice(o.getString("planDaysCount"));
						} catch (Exception e) {}
						//添加对象
						this.activity.app.listedPlans.add(plan);
					}
				}
			} catch (JSONException e) {
			}
		}
		//加载结果显示界面
		if (this.activity.page == 1) {
			//第一次
			activity.initView();
		} else {
			//不是第一次，刷新适配器
			activity.footerView.setVisibility(View.GONE);
			// Later pages refresh the existing adapter instead of rebuilding the view.
			activity.resultAdapter.notifyDataSetChanged();
		}
	}
}
