/*
 * Background job that downloads a plan's user head and scales it to the size of the target
 * ImageView's current drawable. It stores the result as the plan's thumbnail and posts the view
 * and position to userHeadHandler, which shows and saves it. Any exception ends the job before a
 * message is sent.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class PlanUserHeadLoadTask implements Runnable {
	final PlanListAdapter adapter;
	private final int position;
	private final ImageView imageView;

	PlanUserHeadLoadTask(PlanListAdapter adapter, int position, ImageView imageView) {
		this.adapter=adapter;
		this.position = position;
		this.imageView = imageView;
	}

	public void run() {
		// 加载头像图片

		try {
			Bitmap memBitmap = null;
			// On OutOfMemoryError, the activity evicts offscreen covers and the download and scale
			// run once more. Another OutOfMemoryError is not caught here, since it is an Error.
			try {
				memBitmap = HttpUtil.downloadBitmap(
						adapter.app.hotPlans.get(position).getUserImage(), adapter.app);
				// Skipped when the download returns null; a null thumbnail is then stored, so the
				// next bind tries again.
				if (memBitmap != null)
					memBitmap = Bitmap.createScaledBitmap(memBitmap, imageView
							.getDrawable().getIntrinsicWidth(), imageView
							.getDrawable().getIntrinsicHeight(), false);

			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				adapter.refreshActivity();

				memBitmap = HttpUtil.downloadBitmap(
						adapter.app.hotPlans.get(position).getUserImage(), adapter.app);
				if (memBitmap != null)
					memBitmap = Bitmap.createScaledBitmap(memBitmap, imageView
							.getDrawable().getIntrinsicWidth(), imageView
							.getDrawable().getIntrinsicHeight(), false);

			}

			// Stored before posting, because the handler reads the thumbnail from the plan rather
			// than from the message.
			adapter.app.hotPlans.get(position).setThumbBitmap(memBitmap);
			final Message msg = new Message();
			msg.obj = imageView;
			msg.arg1 = position;

			adapter.userHeadHandler.sendMessage(msg);
		} catch (final Exception e) {
		}
	}
}
