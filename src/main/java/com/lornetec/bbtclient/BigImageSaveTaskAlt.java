/*
 * Runs on a thread started by BigImageLoadHandler after a successful fetch. It writes that
 * viewedPlanEntry photo's bitmap to the photo's big-image path, so a later visit can read it
 * through PlanCache.loadBitmap.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class BigImageSaveTaskAlt implements Runnable
{
    final BigImageLoadHandler parent;
    private final int position;

    BigImageSaveTaskAlt(final BigImageLoadHandler parent,final int index)
    {
        this.parent = parent;
        this.position = index;
    }

    @Override
    public void run()
    {
        // Any exception from the write is swallowed, so a failed save leaves no cached file and
        // tells the user nothing.
        try
        {
            PlanCache
                    .saveBitmapFile(
                            parent.activity.app.viewedPlanEntry.getPhotos()
                                    .get(position)
                                    .getBigImagePath(),
                            parent.activity.app.viewedPlanEntry.getPhotos()
                                    .get(position)
                                    .getUserImageBitmap());
        } catch (Exception e)
        {
            ;
        }
    }
}
