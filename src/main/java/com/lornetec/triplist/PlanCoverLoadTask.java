/*
 * Background job that downloads a plan's cover and stores it in the adapter's BitmapCache under
 * the plan's sid. It then posts the row's ImageView and position to coverHandler, which shows the
 * cover and saves it on that handler's thread. Any exception ends the job without a message.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class PlanCoverLoadTask implements Runnable {
	final PlanListAdapter adapter;
	private final int position;
	private final PlanSummary plan;
	private final ImageView imageView;

	PlanCoverLoadTask(PlanListAdapter adapter, int position, PlanSummary plan, ImageView imageView) {
		this.adapter=adapter;
		this.position = position;
		this.plan = plan;
		this.imageView = imageView;
	}
	
	public void run() {
		try {
			// 加载计划封面图片

			Bitmap memBitmap = null;

			// On OutOfMemoryError the activity evicts offscreen covers and the download runs once
			// more. A second OutOfMemoryError is not caught here.
			try {
				memBitmap = HttpUtil.downloadBitmap(
						adapter.app.hotPlans.get(position).getCover(), adapter.app);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				adapter.refreshActivity();

				memBitmap = HttpUtil.downloadBitmap(
						adapter.app.hotPlans.get(position).getCover(), adapter.app);
			}

			// put takes the bitmap first and the sid as its key.
			adapter.cache.put(memBitmap, plan.getSid());

			final Message msg = new Message();
			msg.obj = imageView;
			msg.arg1 = position;
			adapter.coverHandler.sendMessage(msg);
		} catch (final Exception e) {
		}
	}
}
