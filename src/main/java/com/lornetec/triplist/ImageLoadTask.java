package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * Fetches the first photo of an item for the single-photo view, off the UI thread.
 */
class ImageLoadTask implements Runnable {
		final TripListAdapter2 adapter;
		private final int dayIndex;
		private final int stockIndex;
		private final ImageView imageView;

		ImageLoadTask(TripListAdapter2 adapter, int dayIndex, int stockIndex, ImageView iv) {
			this.adapter = adapter;
			this.dayIndex = dayIndex;
			this.stockIndex = stockIndex;
			imageView = iv;
		}

		/**
		 * The download is scaled to the view's background size and stored as the cover, and the
		 * full-size bitmap is then recycled unless it already had that size. A message is posted
		 * either way. A null cover there means the fetch failed, and what is 0 for the only photo.
		 */
		public void run() {
			Bitmap bm = HttpUtil
					.fetchBitmap(
							((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.days
									.get(dayIndex)).getPhotos().get(stockIndex)).getPhotos()
									.get(0)).getSmallImageUrl(), this.adapter.app);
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
						.get(0)).setCoverBitmap(scaledbm);
				if (scaledbm != bm)
					bm.recycle();
				System.gc();
			}

			Message msg = new Message();
			msg.obj = imageView;
			msg.arg1 = dayIndex;
			msg.arg2 = stockIndex;
			msg.what = 0;
			this.adapter.imageHandler.sendMessage(msg);
		}
	}
