/*
 * Switches the memo editor between public and private ("only me") mode. It flips
 * activity.isPrivate and swaps the field's text between publicMemo and privateMemo. It also
 * changes the icon, hint and length limit, and shows the photo area only in public mode.
 */
package com.lornetec.bbtclient;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

/**
 * 旅记编辑界面发布类型切换按钮的单击监听器
 *
 */
class MemoLockToggleListener implements View.OnClickListener {
	final WriteMemoActivity activity;
	
	MemoLockToggleListener(WriteMemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// In both branches isPrivate is flipped before setText. A watcher such as MemoTextWatcher
		// stores the field's text by the current mode, so the restored text is written back to the
		// memo it came from.
		if (activity.isPrivate) {
			// 当前是“仅自己可见”状态，点将变成公开
			activity.isPrivate = false;
			// 改变按钮图案
			v.setBackgroundResource(R.drawable.writememo_unlock);
			// 修改输入框内的提示文字
			EditText et = (EditText)activity.rootView.findViewById(R.id.writememo_et);
			// 恢复公开内容的输入长度限制 (before setText, so the 200 limit cannot cut the public text)
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(activity.maxLength)});
			et.setText(activity.publicMemo);
			et.setHint(activity.getResources().getString(R.string.writememo_texthint_public));
			// 重新显示相片选择界面
			TableLayout imagetable = (TableLayout)activity.rootView.findViewById(R.id.writememo_tl_imagelist);
			imagetable.setVisibility(View.VISIBLE);
			LinearLayout imagebutton = (LinearLayout)activity.rootView.findViewById(R.id.writememo_ll_imagebutton);
			imagebutton.setVisibility(View.VISIBLE);
		} else {
			// 当前是“公开”状态，点将变成“仅自己可见”
			activity.isPrivate = true;
			// 改变按钮图案
			v.setBackgroundResource(R.drawable.writememo_lock);
			// 修改输入框内的提示文字
			EditText et = (EditText)activity.rootView.findViewById(R.id.writememo_et);
			// Here the text is set while the public length limit is still installed; the private
			// limit replaces it only afterward.
			et.setText(activity.privateMemo);
			et.setHint(activity.getResources().getString(R.string.writememo_texthint_private));
			// 设置私密内容的输入长度限制
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(activity.privateMaxLength)});
			// 隐藏相片选择界面
			TableLayout imagetable = (TableLayout)activity.rootView.findViewById(R.id.writememo_tl_imagelist);
			imagetable.setVisibility(View.GONE);
			LinearLayout imagebutton = (LinearLayout)activity.rootView.findViewById(R.id.writememo_ll_imagebutton);
			imagebutton.setVisibility(View.GONE);
		}
	}
}
