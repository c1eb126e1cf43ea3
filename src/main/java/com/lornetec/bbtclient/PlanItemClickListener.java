/*
 * Switches MyTripListActivity to another of the user's plans when one is picked from the plan list
 * popup. The picked plan becomes the app's currentPlan, and every cover and user image bitmap held
 * by the trip shown now is released. It then closes the popup, shows the loading layout and calls
 * loadTrips to load the new plan.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PlanItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyTripListActivity activity;
    private final PopupWindow popup;

    PlanItemClickListener(MyTripListActivity myTripListActivity, PopupWindow popupWindow) {
        activity = myTripListActivity;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        activity.app.currentPlan = activity.app.myPlans.get(position);

        // Free the bitmaps of the currently shown plan before loading the selected one
        if (activity.tripList != null) {
            // The bitmaps sit three lists deep. Each tripList entry has a photos list, and each of
            // its entries has its own photos list of items carrying the cover and user image
            // bitmaps. A null list at any level is skipped.
            int tripIndex;
            for (tripIndex = 0; tripIndex < activity.tripList.size(); ++tripIndex) {
                if (activity.tripList.get(tripIndex).getPhotos() != null) {
                    int travelIndex;
                    for (travelIndex = 0; travelIndex < activity.tripList.get(tripIndex).getPhotos()
                            .size(); ++travelIndex) {
                        if (activity.tripList.get(tripIndex).getPhotos().get(travelIndex)
                                .getPhotos() != null) {
                            int placeIndex;
                            for (placeIndex = 0; placeIndex < activity.tripList.get(tripIndex)
                                    .getPhotos().get(travelIndex).getPhotos().size();
                                 ++placeIndex) {
                                Bitmap placeCoverBitmap = activity.tripList.get(tripIndex).getPhotos()
                                        .get(travelIndex).getPhotos().get(placeIndex)
                                        .getCoverBitmap();
                                // The isRecycled check avoids recycling a bitmap twice. Clearing
                                // the item's reference afterwards means later code finds null
                                // rather than a recycled bitmap.
                                if (placeCoverBitmap != null && !placeCoverBitmap.isRecycled()) {
                                    placeCoverBitmap.recycle();
                                    activity.tripList.get(tripIndex).getPhotos().get(travelIndex)
                                            .getPhotos().get(placeIndex).setCoverBitmap(null);
                                    System.gc();
                                }

                                Bitmap placeUserImageBitmap =
                                        activity.tripList.get(tripIndex).getPhotos().get(travelIndex)
                                                .getPhotos().get(placeIndex).getUserImageBitmap();
                                if (placeUserImageBitmap != null &&
                                        !placeUserImageBitmap.isRecycled()) {
                                    placeUserImageBitmap.recycle();
                                    activity.tripList.get(tripIndex).getPhotos().get(travelIndex)
                                            .getPhotos().get(placeIndex).setUserImageBitmap(null);
                                    System.gc();
                                }
                            }
                        }
                    }
                }
            }
        }

        popup.dismiss();
        // The loading layout replaces the screen before loadTrips runs, so the old views, whose
        // bitmaps were just recycled, are no longer shown.
        activity.setContentView(R.layout.loaddatawaiting);
        activity.loadTrips();
    }
}
