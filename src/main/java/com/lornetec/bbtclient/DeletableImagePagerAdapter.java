/*
 * Pages over the deletable viewer's images, using the images list and its cached count for the
 * pager itself. setPrimaryItem reads the activity's imageList and pageViews at the same position,
 * so all of these must stay aligned. DeleteImageClickListener removes entries from both activity
 * lists and then calls setImages.
 */
package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import bbt.wheel.widget.BigImageView;
import com.lornetec.triplist.PlanCache;

class DeletableImagePagerAdapter extends PagerAdapter {
	final ViewBigImageDeletableActivity activity;
	
	/**
	 * count is cached from the list size and is refreshed only through the constructor or
	 * setImages, so it must be reset whenever the list changes.
	 */
	private ArrayList images;
	private int count;

	/**
	 * 构造函数
	 * 
	 * @param images
	 */
	public DeletableImagePagerAdapter(final ViewBigImageDeletableActivity activity,final ArrayList images) {
		this.activity = activity;
		this.images = images;
		// A null list gives a count of 0, which leaves the pager with no pages.
		this.count = images == null ? 0 : images.size();
	}

	/**
	 * 设置要显示的图片
	 * 
	 * @param images
	 */
	public void setImages(ArrayList images) {
		this.images = images;
		this.count = images == null ? 0 : images.size();
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.images.get(position
				% this.count));

	}

	// 获取要滑动的控件的数量
	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which a delete
		// needs because the pages after it shift down by one.
		return POSITION_NONE;
	}

	/**
	 * 将当前视图添加到container中， 返回当前View
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// Any exception from addView is swallowed, and the view is still returned as the page
		// object.
		try {
			((ViewPager) container).addView(
					(View) this.images.get(position % this.count), 0);
		} catch (Exception e) {

		}

		// The listener is set on pageViews at this position, which is the same view as in images
		// only while setImages has been given pageViews.
		this.activity.pageViews.get(position)
				.setOnClickListener(new DeletableFinishClickListener(this));

		// 在这个方法里面设置图片的点击事件
		// 必须重写，否则报异常，在这个方法里面先添加视图，然后给视图添加事件，然后返回这个视图

		return this.images.get(position % this.count);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// Either imageDeleted or initialLoad forces a full refresh. Otherwise a repeat call for the
		// current page returns early.
		if (!this.activity.imageDeleted && !this.activity.initialLoad
				&& this.activity.currentIndex == position) {
			return;
		}
		// Both flags are cleared before the work below, so only the first call after a load or a
		// delete gets past the guard.
		this.activity.imageDeleted = false;
		this.activity.initialLoad = false;

		this.activity.currentIndex = position;

		// Example: position 1 with three images left shows "2/3".
		this.activity.tipView.setText((position + 1) + "/"
				+ this.activity.imageList.size());

		// The view is taken from pageViews at the same position used for imageList, so the two
		// lists must keep the same order.
		final BigImageView view = (BigImageView) this.activity.pageViews
				.get(position);

		// The order matters. A placeholder is shown first, then the file cache is read
		// synchronously, and a network fetch starts only on a miss when fetchBigImages is set.
		if (this.activity.imageList.get(position)
				.getUserImageBitmap() == null) {
			if (this.activity.imageList.get(position)
					.getCoverBitmap() != null) {
				view.setImageBitmap(this.activity.imageList.get(
						position).getCoverBitmap());
			} else {
				view.setImageBitmap(((BitmapDrawable) this.activity
						.getResources().getDrawable(
								R.drawable.mytriplist_trip_pic2))
						.getBitmap());
			}

			this.activity.waitingBar.setVisibility(View.VISIBLE);
			this.activity.saveButton.setVisibility(View.INVISIBLE);

			// A non-null result here means the file cache hit, so the waiting bar is hidden and
			// the fetch below is skipped.
			this.activity.imageList.get(position)
					.setUserImageBitmap(
							PlanCache.loadBitmap(this.activity.imageList
									.get(position).getBigImagePath()));

			if (this.activity.imageList.get(position)
					.getUserImageBitmap() != null) {
				this.activity.waitingBar.setVisibility(View.GONE);
				this.activity.saveButton.setVisibility(View.VISIBLE);
			}
		}

		if (this.activity.imageList.get(position)
				.getUserImageBitmap() == null) {
			if (this.activity.fetchBigImages) {
				this.activity.waitingBar.setVisibility(View.VISIBLE);
				this.activity.saveButton
						.setVisibility(View.INVISIBLE);

				// The fetch runs off the UI thread, so this method returns with the waiting bar
				// visible and DeletableImageLoadHandler shows the result later.
				new Thread(new DeletableImageLoadTask(this, position,
						view)).start();
			} else {
				this.activity.waitingBar.setVisibility(View.GONE);
				this.activity.saveButton
						.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.activity.imageList.get(position)
					.getUserImageBitmap() != null) {
				view.setImageBitmap(this.activity.imageList.get(
						position).getUserImageBitmap());
			}
		}
	}
}
