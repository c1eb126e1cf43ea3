/*
 * Pager adapter that shows a fixed list of prebuilt views and keeps four page-indicator dots on
 * the owning activity in step with the current page. instantiateItem adds the stored view to the
 * pager and returns that same view as the page key, which is why isViewFromObject can compare by
 * identity; destroyItem removes it again. setPrimaryItem, called by the pager for the visible
 * page, paints the matching dot as current and the other three as not current.
 */
package com.lornetec.bbtclient;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class FlashPagerAdapter extends PagerAdapter
{
	final FlashActivity activity;
	/**
	 * Views in page order; the position is used directly as an index into this list, so every
	 * element must be a View.
	 */
	private final ArrayList items;

	FlashPagerAdapter(FlashActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}

	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) items.get(position));
	}

	public int getCount()
	{
		return items.size();
	}

	/**
	 * Returning the view itself means the object the pager later hands to destroyItem and
	 * isViewFromObject is that same view.
	 */
	public Object instantiateItem(View collection, int position)
	{
		((ViewPager) collection).addView((View) items.get(position));
		return items.get(position);
	}

	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/**
	 * Each dot is null-checked because the activity may not have bound it yet; positions outside 0
	 * to 3 change no dot, so the indicator keeps whatever it last showed.
	 */
	public void setPrimaryItem(View container, int position, Object object)
	{
		// Example: position 2 marks dot3 current and dot1, dot2 and dot4 not current.
		switch (position)
		{
			case 0:
				if (activity.dot1 != null)
				{
					activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_iscurrent));
				}
				if (activity.dot2 != null)
				{
					activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot3 != null)
				{
					activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot4 != null)
				{
					activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				break;
			case 1:
				if (activity.dot1 != null)
				{
					activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot2 != null)
				{
					activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_iscurrent));
				}
				if (activity.dot3 != null)
				{
					activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot4 != null)
				{
					activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				break;
			case 2:
				if (activity.dot1 != null)
				{
					activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot2 != null)
				{
					activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot3 != null)
				{
					activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_iscurrent));
				}
				if (activity.dot4 != null)
				{
					activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				break;
			case 3:
				if (activity.dot1 != null)
				{
					activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot2 != null)
				{
					activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot3 != null)
				{
					activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_isnotcurrent));
				}
				if (activity.dot4 != null)
				{
					activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_dot_iscurrent));
				}
				break;
		}
	}
}
