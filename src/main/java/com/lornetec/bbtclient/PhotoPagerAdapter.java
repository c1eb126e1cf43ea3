/*
 * Pager adapter over a list of ready-made image views: instantiating a position adds the stored
 * view itself to the pager, and destroying it removes that view again. count caches the list size
 * and is recomputed only in the constructor and in setPhotos, so setPhotos must be called after
 * any change to the list.
 */
package com.lornetec.bbtclient;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
	final PhotoActivity activity;
	
	private ArrayList photos;
	private int count;
	
	public PhotoPagerAdapter(PhotoActivity activity, ArrayList photoViews) {
		this.activity = activity;
		photos = photoViews;
		count = photos == null ? 0 : photos.size();
	}
	
	public void setPhotos(ArrayList photos) {
		this.photos = photos;
		count = photos == null ? 0 : photos.size();
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) photos.get(position % count));
	}
	
	@Override
	public void finishUpdate(View container) {
		
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every object makes notifyDataSetChanged rebuild all pages,
		// and the delete listener depends on this after it removes a view.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// addView throws if the view still has a parent, and in that case the exception is ignored
		// and the view is returned anyway.
		try {
			((ViewPager) container).addView((View) photos.get(position % count), 0);
		} catch (Exception e) {
			
		}
		
		return photos.get(position % count);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The pages are the views themselves, so a plain identity check matches a view to its
		// object.
		return view == object;
	}
}
