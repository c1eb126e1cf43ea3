/*
 * Feeds SortPositionActivity's items list to a list view and holds no data of its own, reading
 * activity.items on every call. Each entry uses one layout, drawn as a day group header or a stock
 * row by hiding the other section. Group headers are disabled, so only stock rows respond to
 * clicks.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 浮动滑动条目适配器
 */
public class SortPositionAdapter extends BaseAdapter {

	final SortPositionActivity activity;
	
	private Context context = null;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SortPositionAdapter(SortPositionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null items list is reported as empty.
		return activity.items == null ? 0 : activity.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return activity.items == null ? null : activity.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * convertView is ignored and a fresh view is inflated each time. The code only hides a section
	 * and never shows it again, so a recycled row could keep the wrong section hidden.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次重新创建条目视图
		convertView = LayoutInflater.from(this.context).inflate(
			R.layout.dragpositionlist, null);
		RelativeLayout rl_groupItems = (RelativeLayout) convertView
			.findViewById(R.id.sort_position_group); // 获取分组的布局
		RelativeLayout rl_childItems1 = (RelativeLayout) convertView
			.findViewById(R.id.sort_position_child); // 获取网点的布局
		if (activity.items.get(position).isGroup()) {
			// 分组布局，将分组数据投放上去
			if (rl_childItems1 != null)
				rl_childItems1.setVisibility(View.GONE); // 隐藏网点布局
			TextView tv_dayth = (TextView) convertView
				.findViewById(R.id.sort_position_group_dayth); // 分组的第几天
			if (tv_dayth != null)
				tv_dayth.setText(activity.items.get(position).getDayth());
			TextView tv_day = (TextView) convertView
				.findViewById(R.id.sort_position_group_day); // 日期
			if (tv_day != null)
				tv_day.setText(activity.items.get(position).getDayText());
		} else {
			// 网点布局，将子项数据投放上去
			if (rl_groupItems != null)
				rl_groupItems.setVisibility(View.GONE); // 隐藏分组布局
			ImageView iv_posOrder = (ImageView) convertView
				.findViewById(R.id.sort_position_child_posorder);
			if (iv_posOrder != null) {
				Log.e("position", "position = " + position);
				Log.e("getPosIndex", "listData.get(position).getPosIndex() = "
					+ activity.items.get(position).getPosIndex());
				// Looks up a drawable by name; for example, posIndex 3 gives
				// "mytriplist_trip_posindex3". getIdentifier returns 0 when no such resource
				// exists, and the image then stays as the layout defines it.
				int id = activity.getResources().getIdentifier(
					"mytriplist_trip_posindex"
						+ activity.items.get(position).getPosIndex(),
					"drawable", activity.getPackageName());

				if (id > 0) {
					Drawable poiMarker = activity.getResources().getDrawable(id);
					if (poiMarker != null) {
						iv_posOrder.setImageDrawable(poiMarker);
					}
				}
			}
			TextView tv_posname = (TextView) convertView
				.findViewById(R.id.sort_position_child_posname);
			if (tv_posname != null)
				tv_posname.setText(activity.items.get(position).getPosName());
		}
		return convertView;
	}
	
	/**
	 * Returning false for group rows keeps them from being clicked or selected.
	 */
	@Override
	public boolean isEnabled(int position) {
		// 分组不可用
		return !activity.items.get(position).isGroup();
	}
}
