/*
 * Handles the back action on the travel-notes editor. It closes any intro popup and hides the soft
 * keyboard. It then either cancels straight away or opens a centered save prompt. The prompt is
 * kept in activity.sharePopup, where the three button listeners (save, discard, keep editing) find
 * it, close it and clear the field.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 返回键动作的单击监听器
 *
 */
class BackPressClickListener implements View.OnClickListener {
	final WriteTravelNotesActivity activity;
	
	BackPressClickListener(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 是否需要关闭引导对话框
		if (activity.introPopup != null && activity.introPopup.isShowing()) {
			activity.introPopup.dismiss();
			activity.introPopup = null;
		}
		// 隐藏输入法界面
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the clicked view's window token, so the keyboard is already hidden before the
		// prompt opens or the cancel action runs.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// Only an exactly empty description counts as unchanged; any other text, even a single
		// space, brings up the save prompt.
		if (activity.app.travelNoteDraft.getDescription().equals("")) {
			// 如果未修改过任何内容，直接执行取消返回动作
			activity.handleAction("cancel");
		} else {
			// 如果修改过内容，显示确认？
			// 填充一个PopupWindow的布局
			LayoutInflater inflater = activity.getLayoutInflater();
			final View v2 = inflater.inflate(R.layout.activity_writetravelnotes_saveremind, null);
			
			// 关联按钮的点击事件
			Button save = (Button)v2.findViewById(R.id.writetravelnotes_saveremind_save);
			if (save != null) {
				save.setOnClickListener(new SaveRemindConfirmClickListener(this));
			}

			Button cancel = (Button)v2.findViewById(R.id.writetravelnotes_saveremind_withoutsave);
			if (cancel != null) {
				cancel.setOnClickListener(new SaveRemindDiscardClickListener(this));
			}

			Button close = (Button)v2.findViewById(R.id.writetravelnotes_saveremind_cancel);
			if (close != null) {
				close.setOnClickListener(new SaveRemindCancelClickListener(this));
			}
			
			// 生成PopupWindow并显示
			activity.sharePopup = new PopupWindow(v2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.sharePopup.setFocusable(true);
            activity.sharePopup.showAtLocation((View) activity.findViewById(R.id.writetravelnotes_root), Gravity.CENTER, 0, 0);
		}
	}
}
