/*
 * List adapter that shows each string as a blue, single-line text view cut off with an ellipsis at
 * the end, and colors the row at selectedIndex orange.
 */
package com.lornetec.bbtclient;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class StringListAdapter extends BaseAdapter {
	private List items = null;
	final MyTripListActivity activity;
	
	private int selectedIndex = 0;
	
	public StringListAdapter(MyTripListActivity activity, List itemlist, int selected) {
		this.activity = activity;
		this.items = itemlist;
		this.selectedIndex = selected;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call, and convertView is never reused.
		TextView text = new TextView(this.activity);
		text.setText((CharSequence) items.get(position));
		text.setPadding(8, 8, 8, 8);
		text.setTextSize(20);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setTextColor(Color.parseColor("#004D9D"));
		if (position == selectedIndex) {
			text.setTextColor(Color.parseColor("#FF7800"));
		}
		return text;
	}
	
	@Override
	public long getItemId(int position) {
		// getItemId returns 0 and getItem returns null for every row, so callers must read the
		// list itself rather than the adapter.
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public int getCount() {
		// A null list counts as an empty list.
		return items == null ? 0 : items.size();
	}
}
