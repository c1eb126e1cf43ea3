/*
 * Feeds the home screen banner ViewPager from MainActivity's pictureViews list and keeps four
 * indicator dots in step with the visible page. The pager calls instantiateItem and destroyItem to
 * add and remove those same prebuilt views, so the page object is the view itself. Each added view
 * gets a fresh BannerItemClickListener bound to its index. setPrimaryItem then marks one of
 * dotImage1 to dotImage4 as current and the other three as not current.
 */
package com.lornetec.bbtclient;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPagerAdapter extends PagerAdapter {
    /**
     * Owning activity. All page views, plan data and dot images are read through it, so the
     * adapter holds no page state of its own.
     */
    final MainActivity activity;

    BannerPagerAdapter(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    /**
     * Removes the view stored at this position rather than the passed object. Both are the same
     * view because instantiateItem returns the list entry.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(activity.pictureViews.get(position));
    }

    @Override
    public int getCount() {
        // The page count is the list size. A change in that size needs notifyDataSetChanged on
        // this adapter before the pager sees it.
        return activity.pictureViews.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(activity.pictureViews.get(position));
        // The listener is replaced each time the page is instantiated, so it carries the index of
        // the most recent instantiation.
        activity.pictureViews.get(position).setOnClickListener(new BannerItemClickListener(this, position));

        return activity.pictureViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void setPrimaryItem(View view, int position, Object object) {
        // Positions 0 to 3 each light the dot numbered one higher. For example, position 2 sets
        // dotImage3 to main_dot_iscurrent and dotImage1, 2 and 4 to main_dot_isnotcurrent. A null
        // dot is skipped, so fewer than four dots may exist.
        switch (position) {
            case 0: {
                if (activity.dotImage1 != null) {
                    activity.dotImage1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dotImage2 != null) {
                    activity.dotImage2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage3 != null) {
                    activity.dotImage3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage4 != null) {
                    activity.dotImage4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            case 1: {
                if (activity.dotImage1 != null) {
                    activity.dotImage1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage2 != null) {
                    activity.dotImage2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dotImage3 != null) {
                    activity.dotImage3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage4 != null) {
                    activity.dotImage4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            case 2: {
                if (activity.dotImage1 != null) {
                    activity.dotImage1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage2 != null) {
                    activity.dotImage2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage3 != null) {
                    activity.dotImage3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dotImage4 != null) {
                    activity.dotImage4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            default: {
                // Any position above 3 leaves every dot unchanged, so the dot lit for the previous
                // page stays current.
                if (position != 3) {
                    return;
                }

                if (activity.dotImage1 != null) {
                    activity.dotImage1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage2 != null) {
                    activity.dotImage2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage3 != null) {
                    activity.dotImage3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dotImage4 != null) {
                    activity.dotImage4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                break;
            }
        }
    }
}
