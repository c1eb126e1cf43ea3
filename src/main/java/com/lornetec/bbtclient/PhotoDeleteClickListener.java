/*
 * Deletes the photo on the viewer's current page. The entry at currentIndex is removed from the
 * activity's bitmaps, paths and image views and from PlanState's lists, the file name is recorded,
 * and the pager and title are refreshed.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornetec.triplist.PlanState;

class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoActivity activity;
	
	PhotoDeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Removing the only remaining photo clears the selection and closes the viewer
		if (activity.imageViews.size() == 1) {
			// The shared PlanState is emptied and result 5 is returned, the same code the done
			// button uses.
			PlanState.pendingPlans.clear();
			PlanState.loadedPlans.clear();
			PlanState.count = 0;
			Intent intent = activity.getIntent();
			activity.setResult(5, intent);
			activity.finish();
		} else {
			// Extracts the file name without its folder or extension; for example,
			// "/sd/a/IMG_12.jpg" gives "IMG_12".
			String photo = ((String) activity.paths.get(activity.currentIndex)).substring(
					((String) activity.paths.get(activity.currentIndex)).lastIndexOf("/") + 1,
					((String) activity.paths.get(activity.currentIndex)).lastIndexOf("."));
			activity.bitmaps.remove(activity.currentIndex);
			activity.paths.remove(activity.currentIndex);
			activity.deletedPhotoNames.add(photo);
			activity.photoCount--;
			PlanState.pendingPlans.remove(activity.currentIndex);
			PlanState.loadedPlans.remove(activity.currentIndex);
			PlanState.count--;
			// The views are detached before the list changes, and the adapter's POSITION_NONE then
			// makes the pager rebuild every page from the new list.
			activity.viewPager.removeAllViews();
			activity.imageViews.remove(activity.currentIndex);
			activity.pagerAdapter.setPhotos(activity.imageViews);
			activity.pagerAdapter.notifyDataSetChanged();
			TextView photoTitle = (TextView) activity.findViewById(R.id.photo_title);
			if (photoTitle != null) {
				// currentIndex is not moved, so the title shows the photo that slid into the
				// deleted slot; for example, deleting the 2nd of 4 photos shows 2/3.
				photoTitle.setText((activity.currentIndex + 1) + "/" + activity.photoCount);
			}
		}
	}
}
