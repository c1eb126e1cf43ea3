/*
 * Runs on WriteTravelNotesActivity's mainHandler and checks whether the share-to area has a size
 * yet. If it does, it shows introPopup at the bottom centre of that area's window, 50 pixels above
 * the bottom; if not, it posts itself again after activity.mode milliseconds. The same instance is
 * reposted until layout is done.
 */
package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;

/**
 * 第一次游记编辑时异步显示提示框的异步任务
 *
 */
class ShowIntroPopupTask implements Runnable {
	/**
	 * Polls until the share area has been laid out, then anchors the intro popup to it.
	 */
	final WriteTravelNotesActivity activity;
	
	ShowIntroPopupTask(WriteTravelNotesActivity activity) {
		this.activity = activity;
	}

	/**
	 * removeCallbacks after showing drops any copy of this task still queued, so the popup shows
	 * once even if the task was posted twice. The retry delay activity.mode is taken by
	 * postDelayed as milliseconds.
	 */
	@Override
	public void run() {
		// 检测目标View是否已经配置长和宽（是否已经完成配置了）
		View findView = activity.findViewById(R.id.writetravelnotes_ll_shareto);
		// Width and height stay 0 until layout has run; showing earlier would place the popup
		// wrongly.
		if (findView != null && findView.getWidth() > 0 && findView.getHeight() > 0) {
			// 已经完成配置，显示提示框
			activity.introPopup.showAtLocation(
				(View) activity.findViewById(R.id.writetravelnotes_ll_shareto),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
			// 取消等待继续执行此任务
			activity.mainHandler.removeCallbacks(this);
		} else {
			// 尚未完成配置，稍后重试
			activity.mainHandler.postDelayed(this, activity.mode);
		}
	}
}
