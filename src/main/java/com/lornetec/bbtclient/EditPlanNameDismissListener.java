/*
 * Closes the popup it was constructed with when clicked and does nothing else; the popup is fixed
 * at construction, so each listener serves one popup.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.PopupWindow;

class EditPlanNameDismissListener implements View.OnClickListener {

	final EditPlanNameActivity activity;
	private final PopupWindow popupWindow;

	EditPlanNameDismissListener(EditPlanNameActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// 隐藏pick弹出层
		popupWindow.dismiss();

	}

}
