/*
 * Runs on its own thread for one grid image. It downloads the small image URL, scales it to the
 * ImageView background's intrinsic size and stores it as the PlanInfo's cover. It then always
 * posts to the adapter's imageHandler, which caches the image or substitutes the error picture and
 * updates the view on the handler's thread.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * Background download for grid image imageIndex of an entry. It posts what = imageIndex so the
 * handler updates that PlanInfo and slot.
 */
class ListImageLoader implements Runnable {
	private final int childPosition;
	private final ImageView imageView;
	private final int imageIndex;
	private final int groupPosition;

	ListImageLoader(TripListAdapter adapter, int groupPosition,
			int childPosition, int imageIndex, ImageView imageView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageIndex = imageIndex;
		this.imageView = imageView;
	}

	public void run() {
		final Message msgTemp = new Message();
		Bitmap bmp = HttpUtil
				.downloadBitmap(
						((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
								.get(this.groupPosition)).getPhotos()
								.get(this.childPosition)).getPhotos().get(this.imageIndex)).getSmallImageUrl(),
						this.adapter.app);
		if (bmp != null) {
			Bitmap bmpNew = Bitmap.createScaledBitmap(bmp,
					this.imageView.getBackground().getIntrinsicWidth(),
					this.imageView.getBackground().getIntrinsicHeight(), false);
			((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.getPhotos().get(this.imageIndex)).setCoverBitmap(bmpNew);
			// Example: title Day, group 1, entry 2 and image 3 give big_Day_1_2_3.png.
			String imageName = "big_"
					+ ((TripPlanDetail) this.adapter.tripDays
							.get(this.groupPosition)).getTitle() + "_"
					+ this.groupPosition + "_" + this.childPosition + "_"
					+ this.imageIndex + ".png";
			((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
					.get(this.groupPosition)).getPhotos().get(this.childPosition))
					.getPhotos().get(this.imageIndex)).setBigImagePath(imageName);
			// createScaledBitmap can return the source itself when the size already matches, so
			// the original is recycled only when a new copy was made.
			if (bmpNew != bmp)
				bmp.recycle();
			System.gc();
		}
		// Sent even when the download failed, so the handler can put the error picture in place.
		msgTemp.obj = this.imageView;
		msgTemp.arg1 = this.groupPosition;
		msgTemp.arg2 = this.childPosition;
		msgTemp.what = this.imageIndex;
		this.adapter.imageHandler.sendMessage(msgTemp);
	}

	final TripListAdapter adapter;
}
