package com.lornetec.bbtclient;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    BannerPagerAdapter(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(activity.pagerViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.pagerViews.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(activity.pagerViews.get(position));
        activity.pagerViews.get(position).setOnClickListener(new BannerItemClickListener(this, position));

        return activity.pagerViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(View view, int position, Object object) {
        switch (position) {
            case 0: {
                if (activity.dot1 != null) {
                    activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dot2 != null) {
                    activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot3 != null) {
                    activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot4 != null) {
                    activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            case 1: {
                if (activity.dot1 != null) {
                    activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot2 != null) {
                    activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dot3 != null) {
                    activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot4 != null) {
                    activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            case 2: {
                if (activity.dot1 != null) {
                    activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot2 != null) {
                    activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot3 != null) {
                    activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                if (activity.dot4 != null) {
                    activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                break;
            }

            default: {
                if (position != 3) {
                    return;
                }

                if (activity.dot1 != null) {
                    activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot2 != null) {
                    activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot3 != null) {
                    activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_isnotcurrent));
                }

                if (activity.dot4 != null) {
                    activity.dot4.setImageDrawable(activity.getResources().getDrawable(R.
                            drawable.main_dot_iscurrent));
                }

                break;
            }
        }
    }
}
