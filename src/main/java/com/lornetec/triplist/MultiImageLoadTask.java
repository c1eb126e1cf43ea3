package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * Fetches one grid photo. photoIndex selects the photo and is sent as msg.what, so the handler
 * updates that same photo's cover.
 */
class MultiImageLoadTask implements Runnable {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;
		private final int photoIndex;
		private final ImageView imageView;

		MultiImageLoadTask(TripListAdapter2 adapter, int dayIndex, int stockIndex, int imageIndex,
				ImageView iv) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
			photoIndex = imageIndex;
			imageView = iv;
		}

		/**
		 * Scales the download to the slot's background size, stores it as the cover and recycles
		 * the original unless it already had that size. The message is always posted, and the
		 * handler treats a still-null cover as a failed fetch.
		 */
		public void run() {
			Bitmap bm = HttpUtil
					.fetchBitmap(
							((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
									.get(dayIndex)).getPhotos().get(stockIndex)).getPhotos()
									.get(photoIndex)).getSmallImageUrl(), this.adapter.app);
			if (bm != null) {
				Bitmap scaledbm = Bitmap.createScaledBitmap(
						bm,
						(int) imageView
								.getBackground()
								.getIntrinsicWidth(),
						(int) imageView
								.getBackground()
								.getIntrinsicHeight(),
						false);
				((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
						.get(dayIndex)).getPhotos().get(stockIndex)).getPhotos()
						.get(photoIndex)).setCoverBitmap(scaledbm);
				if (scaledbm != bm)
					bm.recycle();
				System.gc();
			}

			Message msg = new Message();
			msg.obj = imageView;
			msg.arg1 = dayIndex;
			msg.arg2 = stockIndex;
			msg.what = photoIndex;
			this.adapter.imageHandler.sendMessage(msg);
		}
	}
