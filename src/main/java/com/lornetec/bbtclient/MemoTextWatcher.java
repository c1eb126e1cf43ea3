package com.lornetec.bbtclient;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 游记编辑界面游记内容输入框的文字变化监听器
 *
 */
class MemoTextWatcher implements TextWatcher {
	final WriteMemoActivity activity;

	private final EditText editText;
	
	MemoTextWatcher(WriteMemoActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// isPrivate is the "only me" mode, so edits go to privateMemo; otherwise they go to
		// publicMemo.
		if (activity.isPrivate) {
			activity.privateMemo = this.editText.getText().toString();
		} else {
			activity.publicMemo = this.editText.getText().toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
