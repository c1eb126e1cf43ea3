/*
 * Runs on a thread started by BigImageLoadHandler after a successful fetch. It writes that
 * currentPlanEntry photo's bitmap to the photo's big-image path, so a later visit can read it
 * through PlanCache.loadBitmap.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class BigImageSaveTask implements Runnable
{
    final BigImageLoadHandler parent;
    private final int position;

    BigImageSaveTask(final BigImageLoadHandler parent,final int index)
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
                            parent.activity.app.currentPlanEntry.getPhotos()
                                    .get(position)
                                    .getBigImagePath(),
                            parent.activity.app.currentPlanEntry.getPhotos()
                                    .get(position)
                                    .getUserImageBitmap());
        } catch (Exception e)
        {
            ;
        }
    }
}
