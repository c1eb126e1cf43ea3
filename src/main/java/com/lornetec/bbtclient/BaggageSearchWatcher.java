/*
 * Filters the baggage edit list as the search text changes. After each edit it recomputes the
 * per-item match flags and per-group visibility flags in activity.groups. It then binds a new
 * adapter and expands every group.
 */
package com.lornetec.bbtclient;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lornetec.triplist.BaggageEditAdapter;

/**
 * 行李编辑界面搜索输入框的文字变化监听器
 *
 */
class BaggageSearchWatcher implements TextWatcher {
	final BaggageEditActivity activity;
	
	private final EditText editText;
	
	BaggageSearchWatcher(BaggageEditActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The keyword is read from the watched field itself; an empty keyword marks every child as
		// matched.
		String keyword = editText.getText().toString();
		
		for (int i = 0; i < activity.groups.size(); ++i) {
			// Per group, foundIndex ends at the last matching child and foundCount counts the
			// matches.
			int foundIndex = -1;
			int foundCount = 0;
			for (int j = 0; j < activity.groups.get(i).getChildren().size(); ++j) {
				if (!keyword.equals("")) {
					// 如果输入框内有内容，根据输入内容更新每个条目的匹配状态
					int index = activity.groups.get(i).getChildren().get(j).getName().indexOf(keyword);
					// Case-sensitive substring match. For example, keyword "so" in [socks, shirt,
					// sole pads] matches socks and sole pads, so foundCount is 2, foundIndex is 2,
					// and sole pads becomes the last match.
					if (index > -1) {
						activity.groups.get(i).getChildren().get(j).setMatched(true);
						foundCount++;
						foundIndex = j;
					} else {
						activity.groups.get(i).getChildren().get(j).setMatched(false);
					}
				} else {
					// 如果输入框为空，进行同样的更新
					activity.groups.get(i).getChildren().get(j).setMatched(true);
					foundCount++;
					foundIndex = j;
				}
				// 初始化当前匹配条目状态为“非当前匹配”
				activity.groups.get(i).getChildren().get(j).setLastMatched(false);
			}
			// 如果有匹配条目，标记最后一个匹配条目
			if (foundIndex > -1) {
				activity.groups.get(i).getChildren().get(foundIndex).setLastMatched(true);
			}
			// 如果当前组内没有匹配条目，整组隐藏
			if (foundCount == 0) {
				activity.groups.get(i).setChecked(false);
			} else {
				activity.groups.get(i).setChecked(true);
			}
		}
		
		// 设置当前列表适配器（重新绑定对象）
		BaggageEditAdapter adapter = new BaggageEditAdapter(activity, activity.groups);
		// A fresh adapter is bound on every edit, so the list is rebuilt from the flags just
		// updated.
		activity.listView.setAdapter(adapter);
		// 刷新列表内容
		activity.setContentView(activity.contentView);
		// 展开所有类别
		for (int j = 0; j < activity.groups.size(); ++j) {
			activity.listView.expandGroup(j);
		}
	}
}
