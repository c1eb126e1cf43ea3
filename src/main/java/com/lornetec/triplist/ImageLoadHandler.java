/*
 * Finishes a background image load on the thread that built the adapter. Loader runnables post a
 * Message whose arg1, arg2 and what give the day, entry and image index within tripDays, and whose
 * obj is the target ImageView. A loaded cover bitmap is written to the disk cache at the image's
 * small path, and a missing one is replaced by the scaled error picture. Either way the ImageView
 * ends up showing the PlanInfo's cover bitmap.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lornetec.bbtclient.R;

class ImageLoadHandler extends Handler {
    /**
     * Created as a field initializer of the adapter through the default Handler constructor, so
     * messages run on that thread's looper.
     */
    ImageLoadHandler(TripListAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final ImageView iv1 = (ImageView) msg.obj;
        // Cache a downloaded bitmap, otherwise show the error picture
        if (((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                .get(msg.arg1)).getPhotos().get(msg.arg2))
                .getPhotos().get(msg.what)).getCoverBitmap() != null) {
            PlanCache
                    .saveBitmapFile(
                            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                                    .get(msg.arg1)).getPhotos()
                                    .get(msg.arg2))
                                    .getPhotos().get(
                                            msg.what)).getSmallImagePath(),
                            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                                    .get(msg.arg1)).getPhotos()
                                    .get(msg.arg2))
                                    .getPhotos().get(
                                            msg.what)).getCoverBitmap());
        } else {
            // The error picture is scaled to the ImageView background's intrinsic size, matching
            // how downloads are scaled. It is stored as the cover so later binds show it directly
            // instead of starting another download.
            Bitmap bmpNew1 = BitmapFactory.decodeResource(
                    this.adapter.context.getResources(),
                    R.drawable.picture_load_error_small);
            bmpNew1 = Bitmap
                    .createScaledBitmap(
                            bmpNew1,
                            iv1.getBackground()
                                    .getIntrinsicWidth(),
                            iv1.getBackground()
                                    .getIntrinsicHeight(),
                            false);
            ((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                    .get(msg.arg1)).getPhotos().get(msg.arg2))
                    .getPhotos().get(msg.what)).setCoverBitmap(bmpNew1);
        }
        iv1.setImageBitmap(((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.adapter.tripDays
                .get(msg.arg1)).getPhotos().get(msg.arg2))
                .getPhotos().get(msg.what)).getCoverBitmap());
    }

    final TripListAdapter adapter;
}
