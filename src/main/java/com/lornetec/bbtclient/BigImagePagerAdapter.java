/*
 * Pages over the activity's pageViews for the big-image viewer. When a page becomes primary, it
 * updates the title and the "n/total" counter from the photo list chosen by bigImageSource (1 for
 * currentPlanEntry, otherwise viewedPlanEntry). It then resolves the bitmap in this order: the
 * bitmap already in memory, then a placeholder plus a synchronous PlanCache file read, and last a
 * background fetch when fetchBigImages is set. Fetches report back through the activity handler,
 * which saves successful results to the file cache.
 */
package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import bbt.wheel.widget.BigImageView;
import com.lornetec.triplist.PlanCache;

class BigImagePagerAdapter extends PagerAdapter
{
    final ViewBigImageActivity activity;

    BigImagePagerAdapter(final ViewBigImageActivity viewBigImageActivity)
    {
        this.activity = viewBigImageActivity;
    }

    /**
     * Removes the same view that instantiateItem added for this position, so pageViews must map
     * one to one onto pager positions.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2)
    {
        ((ViewPager) arg0).removeView(this.activity.pageViews.get(arg1));
    }

    @Override
    public int getCount()
    {
        // The page count comes from pageViews, not the photo list, so the two must have equal
        // length or the photo lookups in setPrimaryItem go out of range.
        return this.activity.pageViews.size();
    }

    /**
     * Each page gets a new finish listener whenever it is instantiated, so tapping any page closes
     * the viewer.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1)
    {
        ((ViewPager) arg0).addView(this.activity.pageViews.get(arg1));
        ((View) this.activity.pageViews.get(arg1))
                .setOnClickListener(new BigImageFinishClickListener(this));
        return this.activity.pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself, so matching is by identity.
        return arg0 == arg1;
    }

    /**
     * ViewPager calls this repeatedly for the same page. The guard returns early unless the index
     * changed or initialLoad is still set, so the first display always runs even when
     * bigImageIndex already equals the starting position.
     */
    @Override
    public void setPrimaryItem(View container, int position, Object object)
    {
        if (!this.activity.initialLoad
                && this.activity.app.bigImageIndex == position)
        {
            return;
        }
        this.activity.initialLoad = false;

        // Storing the index on app is what lets the guard above skip later calls for this page.
        this.activity.app.bigImageIndex = position;
        if (this.activity.app.bigImageSource == 1)
        {
            this.activity.titleView.setText(this.activity.app.currentPlanEntry.getPhotos()
                    .get(position)
                    .getTitle());
        } else
        {
            this.activity.titleView.setText(this.activity.app.viewedPlanEntry.getPhotos()
                    .get(position)
                    .getTitle());
        }

        if (this.activity.app.bigImageSource == 1)
        {
            // Example: position 0 of 5 photos shows "1/5".
            this.activity.tipView.setText((position + 1) + "/"
                    + this.activity.app.currentPlanEntry.getPhotos()
                    .size());
        } else
        {
            this.activity.tipView.setText((position + 1) + "/"
                    + this.activity.app.viewedPlanEntry.getPhotos()
                    .size());
        }

        // The page view at the same position as the photo receives the bitmap, and the load task
        // carries this view to the handler.
        final BigImageView view = (BigImageView) this.activity.pageViews.get(position);

        if (this.activity.app.bigImageSource == 1)
        {
            // With no bitmap in memory, the cover bitmap or the default trip picture is shown
            // first, so the page is not blank while it loads.
            if (this.activity.app.currentPlanEntry.getPhotos()
                    .get(position)
                    .getUserImageBitmap() == null)
            {
                if (this.activity.app.currentPlanEntry.getPhotos()
                        .get(position)
                        .getCoverBitmap() != null)
                {
                    view.setImageBitmap(this.activity.app.currentPlanEntry.getPhotos()
                            .get(position)
                            .getCoverBitmap());
                } else
                {
                    view.setImageBitmap(((BitmapDrawable) this.activity.getResources()
                            .getDrawable(R.drawable.mytriplist_trip_pic2)).getBitmap());
                }

                this.activity.waitingBar.setVisibility(View.VISIBLE);
                this.activity.saveButton.setVisibility(View.INVISIBLE);

                // Reads the file cache on the UI thread. If this leaves a bitmap, the waiting bar
                // is hidden straight away and no fetch starts below.
                this.activity.app.currentPlanEntry.getPhotos()
                        .get(position)
                        .setUserImageBitmap(
                                PlanCache
                                        .loadBitmap(this.activity.app.currentPlanEntry.getPhotos()
                                                .get(position)
                                                .getBigImagePath()));

                if (this.activity.app.currentPlanEntry.getPhotos()
                        .get(position)
                        .getUserImageBitmap() != null)
                {
                    this.activity.waitingBar.setVisibility(View.GONE);
                    this.activity.saveButton.setVisibility(View.VISIBLE);
                }
            }

            // This second check sees the result of the cache read, so a cache hit falls through to
            // the else branch and is displayed.
            if (this.activity.app.currentPlanEntry.getPhotos()
                    .get(position)
                    .getUserImageBitmap() == null)
            {
                // The network fetch starts only when fetchBigImages is set. Otherwise the placeholder
                // stays and the save button is shown.
                if (this.activity.fetchBigImages)
                {
                    this.activity.waitingBar.setVisibility(View.VISIBLE);
                    this.activity.saveButton.setVisibility(View.INVISIBLE);

                    // The fetch runs on its own thread, so this method returns at once with the
                    // waiting bar visible; the handler shows the result later.
                    new Thread(new BigImageLoadTask(this, position, view)).start();
                } else
                {
                    this.activity.waitingBar.setVisibility(View.GONE);
                    this.activity.saveButton.setVisibility(View.VISIBLE);
                }
            } else
            {
                // This branch covers both a bitmap already in memory and one just read from the
                // file cache.
                if (this.activity.app.currentPlanEntry.getPhotos()
                        .get(position)
                        .getUserImageBitmap() != null)
                {
                    view.setImageBitmap(this.activity.app.currentPlanEntry.getPhotos()
                            .get(position)
                            .getUserImageBitmap());
                }
            }
        } else
        {
            // The same sequence over viewedPlanEntry, used whenever bigImageSource is not 1; a
            // fetch here goes through BigImageLoadTaskAlt.
            if (this.activity.app.viewedPlanEntry.getPhotos()
                    .get(position)
                    .getUserImageBitmap() == null)
            {
                if (this.activity.app.viewedPlanEntry.getPhotos()
                        .get(position)
                        .getCoverBitmap() != null)
                {
                    view.setImageBitmap(this.activity.app.viewedPlanEntry.getPhotos()
                            .get(position)
                            .getCoverBitmap());
                } else
                {
                    view.setImageBitmap(((BitmapDrawable) this.activity.getResources()
                            .getDrawable(R.drawable.mytriplist_trip_pic2)).getBitmap());
                }

                this.activity.waitingBar.setVisibility(View.VISIBLE);
                this.activity.saveButton.setVisibility(View.INVISIBLE);

                this.activity.app.viewedPlanEntry.getPhotos()
                        .get(position)
                        .setUserImageBitmap(
                                PlanCache
                                        .loadBitmap(this.activity.app.viewedPlanEntry.getPhotos()
                                                .get(position)
                                                .getBigImagePath()));

                if (this.activity.app.viewedPlanEntry.getPhotos()
                        .get(position)
                        .getUserImageBitmap() != null)
                {
                    this.activity.waitingBar.setVisibility(View.GONE);
                    this.activity.saveButton.setVisibility(View.VISIBLE);
                }
            }

            if (this.activity.app.viewedPlanEntry.getPhotos()
                    .get(position)
                    .getUserImageBitmap() == null)
            {
                if (this.activity.fetchBigImages)
                {
                    this.activity.waitingBar.setVisibility(View.VISIBLE);
                    this.activity.saveButton.setVisibility(View.INVISIBLE);

                    new Thread(new BigImageLoadTaskAlt(this, position, view)).start();
                } else
                {
                    this.activity.waitingBar.setVisibility(View.GONE);
                    this.activity.saveButton.setVisibility(View.VISIBLE);
                }
            } else
            {
                if (this.activity.app.viewedPlanEntry.getPhotos()
                        .get(position)
                        .getUserImageBitmap() != null)
                {
                    view.setImageBitmap(this.activity.app.viewedPlanEntry.getPhotos()
                            .get(position)
                            .getUserImageBitmap());
                }
            }
        }
    }
}
