/*
 * Runs on the looper of the thread that created it and finishes the downloads started by the
 * adapter's loader tasks. The message carries the target ImageView in obj, the day in arg1, the
 * item in arg2 and the photo index in what. A stored cover is shown and written to the photo's
 * small image path. If there is no cover, a scaled error picture is stored and shown instead.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lornetec.bbtclient.R;

class ImageLoadHandler2 extends Handler {
	final TripListAdapter2 adapter;
	ImageLoadHandler2(TripListAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageView iv = (ImageView) msg.obj;

		if (((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
				.get(msg.arg1)).getPhotos().get(msg.arg2)).getPhotos().get(msg.what))
				.getCoverBitmap() != null) {
			iv.setImageBitmap(((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
					.get(msg.arg1))
					.getPhotos().get(msg.arg2)).getPhotos().get(msg.what))
					.getCoverBitmap());
			// If saving throws, the exception is ignored, so the picture still shows but is not
			// written out.
			try {
				PlanCache.saveBitmapFile(
						((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
								.get(msg.arg1))
								.getPhotos().get(msg.arg2)).getPhotos().get(msg.what))
								.getSmallImagePath(),
						((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
								.get(msg.arg1))
								.getPhotos().get(msg.arg2)).getPhotos().get(msg.what))
								.getCoverBitmap());
			} catch (Exception e) {
				;
			}
		} else {
			// Storing the error picture as the cover makes later getChildView calls reuse it
			// instead of starting another download.
			Bitmap bm = BitmapFactory.decodeResource(
					this.adapter.context.getResources(),
					R.drawable.picture_load_error_small);
			bm = Bitmap.createScaledBitmap(
					bm,
					(int) iv
							.getBackground().getIntrinsicWidth(),
					(int) iv
							.getBackground().getIntrinsicHeight(), false);

			((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
					.get(msg.arg1)).getPhotos().get(msg.arg2)).getPhotos().get(msg.what))
					.setCoverBitmap(bm);
			iv.setImageBitmap(bm);
		}
	}
}
