/*
 * Handles messages from PlanUserHeadLoadTask on the adapter's thread. If the plan at position arg1
 * has a thumbnail, it is scaled to the drawable in the ImageView from obj and shown when that view
 * is still tagged with arg1. It is then written to cacheDir/beibaotudata/<sid>/planuserimage.png.
 * Any exception, such as a position past the list's end, is dropped.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PlanUserHeadHandler extends Handler {
	final PlanListAdapter adapter;
	PlanUserHeadHandler(PlanListAdapter adapter) {
		this.adapter = adapter;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//
		// 设置用户头像
		//
		try {
			final ImageView imageView = (ImageView) msg.obj;

			if (adapter.app.hotPlans.get(msg.arg1).getThumbBitmap() != null) {
				// A row reused for another plan keeps that plan's head.
				if (imageView.getTag().equals(msg.arg1))
					imageView.setImageBitmap(Bitmap.createScaledBitmap(
							adapter.app.hotPlans.get(msg.arg1).getThumbBitmap(), imageView.getDrawable()
									.getIntrinsicWidth(), imageView.getDrawable()
									.getIntrinsicHeight(), false));

				// Saved even when the row has moved on, so the next bind finds the file on disk.
				String userImage = adapter.app.cacheDir + "/" + "beibaotudata"
						+ "/" + adapter.app.hotPlans.get(msg.arg1).getSid() + "/" + "planuserimage.png";

				PlanCache.saveBitmapFile(userImage, adapter.app.hotPlans.get(msg.arg1)
						.getThumbBitmap());
			}
		} catch (Exception e) {
		}
	}
}
