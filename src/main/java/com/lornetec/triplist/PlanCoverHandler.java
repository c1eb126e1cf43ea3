package com.lornetec.triplist;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * This runs on the adapter's creation thread. It shows the cached cover for position arg1 on the
 * ImageView in obj, if that row still shows position arg1, then saves it to disk. Any exception,
 * such as a stale position, is swallowed.
 */
class PlanCoverHandler extends Handler {
	final PlanListAdapter adapter;

	PlanCoverHandler(PlanListAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			final ImageView imageView = (ImageView) msg.obj;

			if (adapter.cache.get(adapter.app.hotPlans.get(msg.arg1).getSid()) != null) {
				// 设置计划封面图片并保存到本地
				// A row reused for another plan (its tag is that position) keeps its own cover.
				if (imageView.getTag().equals(msg.arg1))
					imageView.setImageBitmap(adapter.cache.get(adapter.app.hotPlans.get(msg.arg1).getSid()));

				String cover = adapter.app.cacheDir + "/" + "beibaotudata"
						+ "/"
						+ adapter.app.hotPlans.get(msg.arg1).getSid() + "/" + "planbigcover.png";

				PlanCache.saveBitmapFile(cover, adapter.cache.get(adapter.app.hotPlans
						.get(msg.arg1).getSid()));
			}
		} catch (Exception e) {
		}
	}
}
