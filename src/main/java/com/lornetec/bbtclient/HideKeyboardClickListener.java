/*
 * Hides the soft keyboard attached to adviceEdit's window, then closes UserAdviceActivity.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘
 */
class HideKeyboardClickListener implements View.OnClickListener {

	final UserAdviceActivity activity;
	
	/**
	 * 构造函数
	 */
	HideKeyboardClickListener(UserAdviceActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 隐藏键盘
	 */
	@Override
	public void onClick(View v) {
		// 隐藏键盘
		InputMethodManager imm;
		// Any failure in getting the input service or hiding the keyboard is swallowed, so finish
		// below is reached in every case.
		try {
			imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.adviceEdit
				.getWindowToken(), 0);
		} catch (Exception e) {
		}
		//结束编辑状态
		this.activity.finish();
	}
}
