/*
 * Background loader for an entry with exactly one image, always index 0. It downloads the small
 * image, scales it to the ImageView background size and stores it as the cover. It then posts what
 * = 0 to the adapter's imageHandler, which caches the image or substitutes the error picture and
 * shows it. Unlike the grid loader, it sets no big image path.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class SingleImageLoader implements Runnable {
	private final int childPosition;
	private final ImageView imageView;
	private final int groupPosition;

	SingleImageLoader(TripListAdapter adapter, int groupPosition,
			int childPosition, ImageView imageView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageView = imageView;
	}

	public void run() {
		final Message msgTemp = new Message();
		Bitmap bmp = HttpUtil
				.downloadBitmap(
						((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
								.get(this.groupPosition)).getPhotos()
								.get(this.childPosition)).getPhotos().get(0)).getSmallImageUrl(),
						this.adapter.app);
		if (bmp != null) {
			Bitmap bmpNew = Bitmap.createScaledBitmap(bmp,
					this.imageView.getBackground().getIntrinsicWidth(),
					this.imageView.getBackground().getIntrinsicHeight(), false);
			((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.getPhotos().get(0)).setCoverBitmap(bmpNew);
			// Recycles the download only if scaling made a new bitmap.
			if (bmpNew != bmp)
				bmp.recycle();
			System.gc();
		}
		msgTemp.obj = this.imageView;
		msgTemp.arg1 = this.groupPosition;
		msgTemp.arg2 = this.childPosition;
		msgTemp.what = 0;
		this.adapter.imageHandler.sendMessage(msgTemp);
	}

	final TripListAdapter adapter;
}
