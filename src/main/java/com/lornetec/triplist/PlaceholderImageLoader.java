/*
 * Fetches, on its own thread, an entry image that has no grid slot (index nine and up), so no
 * ImageView is involved. The download is scaled to the intrinsic size of the mytriplist_trip_pic2
 * drawable and stored as the PlanInfo cover. It is also written to the disk cache here, since no
 * message is posted to the handler. On failure, the error picture scaled to the same size becomes
 * the cover, so a later bind finds a cover and starts no new thread.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.lornetec.bbtclient.R;

class PlaceholderImageLoader implements Runnable {
    private final int childPosition;
    private final int imageIndex;
    private final int groupPosition;

    PlaceholderImageLoader(TripListAdapter adapter, int groupPosition,
                           int childPosition, int imageIndex) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.imageIndex = imageIndex;
    }

    public void run() {
        Bitmap bmp = HttpUtil
                .downloadBitmap(
                        ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                                .get(this.groupPosition)).getPhotos()
                                .get(this.childPosition)).getPhotos().get(this.imageIndex)).getSmallImageUrl(),
                        this.adapter.app);
        if (bmp != null) {
            Drawable d = this.adapter.context
                    .getResources()
                    .getDrawable(
                            R.drawable.mytriplist_trip_pic2);
            Bitmap bmpNew = Bitmap.createScaledBitmap(bmp,
                    d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                    false);
            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                    .get(this.groupPosition)).getPhotos().get(this.childPosition))
                    .getPhotos().get(this.imageIndex)).setCoverBitmap(bmpNew);
            PlanCache
                    .saveBitmapFile(
                            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                                    .get(this.groupPosition)).getPhotos()
                                    .get(this.childPosition))
                                    .getPhotos().get(this.imageIndex)).getSmallImagePath(),
                            bmpNew);
            // Recycled only when scaling produced a separate bitmap, because createScaledBitmap
            // may return the source unchanged.
            if (bmpNew != bmp)
                bmp.recycle();
            System.gc();
        } else {
            Drawable d = this.adapter.context
                    .getResources()
                    .getDrawable(
                            R.drawable.mytriplist_trip_pic2);
            // This fallback is kept only on the PlanInfo and is not written to the disk cache.
            Bitmap bmpNew = BitmapFactory.decodeResource(
                    this.adapter.context.getResources(),
                    R.drawable.picture_load_error_small);
            bmpNew = Bitmap.createScaledBitmap(bmpNew,
                    d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                    false);
            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                    .get(this.groupPosition)).getPhotos().get(this.childPosition))
                    .getPhotos().get(this.imageIndex)).setCoverBitmap(bmpNew);
        }
    }

    final TripListAdapter adapter;
}
