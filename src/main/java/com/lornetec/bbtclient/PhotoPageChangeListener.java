/*
 * Stores the viewer's selected page in the activity's currentIndex and rewrites the title as the
 * one-based position over photoCount, while scroll events are ignored.
 */
package com.lornetec.bbtclient;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;
	
	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int currentIndex) {
		// The delete listener acts on whatever index is stored here.
		activity.currentIndex = currentIndex;
		TextView photoTitle = (TextView) activity.findViewById(R.id.photo_title);
		if (photoTitle != null) {
			// Page 0 of 3 photos, for example, shows "1/3".
			photoTitle.setText((activity.currentIndex + 1) + "/" + activity.photoCount);
		}
	}
}
