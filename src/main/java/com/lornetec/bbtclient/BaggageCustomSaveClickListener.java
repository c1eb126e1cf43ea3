/*
 * Handles the save tap on the custom baggage screen. An empty project name submits "cancel" at
 * once; any other name inflates a reminder layout, wires its save and without-save buttons to
 * DialogConfirmListener and CancelClickListener, and shows it as a focusable popup centred over
 * the activity's root view. The popup is assigned to activity.popup, replacing any earlier one
 * held there.
 */
package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

class BaggageCustomSaveClickListener implements View.OnClickListener {
    final BaggageCustomActivity activity;

	BaggageCustomSaveClickListener(BaggageCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 项目名称
		EditText etProjectName = (EditText) activity.contentView
				.findViewById(R.id.baggage_custom_edittext_content);
		if (etProjectName != null) {
			// 判断是否设置了项目的名称
			String projectName = etProjectName.getText().toString();
			// Only an exactly empty string counts as no name, so a name made of spaces still opens
			// the reminder.
			if (projectName.equals(""))
				activity.submitBaggage("cancel");
			else {
				// 保存弹出框的绘制
				View saveRemindView = activity.getLayoutInflater().inflate(
						R.layout.baggagecustomsaveremind, null);
				// 绑定提醒信息对话框的监听
				Button buttonSaveremindSave = (Button) saveRemindView
						.findViewById(R.id.baggage_custom_saveremind_btn_save);
				// Each button is wired only if the inflated layout has its id, so a missing button
				// leaves the popup without that handler.
				if (buttonSaveremindSave != null) {
					buttonSaveremindSave
							.setOnClickListener(new DialogConfirmListener(this));
				}
				Button buttonSaveremindCancel = (Button) saveRemindView
						.findViewById(R.id.baggage_custom_saveremind_btn_withoutsave);
				if (buttonSaveremindCancel != null) {
					buttonSaveremindCancel
							.setOnClickListener(new CancelClickListener(this));
				}
				activity.popup = new PopupWindow(saveRemindView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Focusable lets the popup take focus, so input goes to it instead of the screen
				// behind.
				activity.popup.setFocusable(true);
				View rootView = activity.findViewById(R.id.baggage_custom_ll_rootforshowpopwin);
				// Centred with zero offsets; the root view only supplies the window token here, so
				// it must already be attached.
				activity.popup.showAtLocation(rootView,
						Gravity.CENTER, 0, 0);
			}
		}
	}

}
