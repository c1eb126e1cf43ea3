/*
 * Runs on a thread started by DeletableImageLoadHandler after a successful fetch. It writes that
 * imageList entry's bitmap to its big-image path so the adapter's PlanCache.loadBitmap finds it
 * next time; any exception is dropped.
 */
package com.lornetec.bbtclient;

import com.lornetec.triplist.PlanCache;

class DeletableImageSaveTask implements Runnable
{
    final DeletableImageLoadHandler parent;
    private final int position;

    DeletableImageSaveTask(final DeletableImageLoadHandler parent,final int index)
    {
        this.parent = parent;
        // position is the index the handler found from the page view when the result arrived.
        this.position = index;
    }

    @Override
    public void run()
    {
        try
        {
            PlanCache
                    .saveBitmapFile(
                            parent.activity.imageList.get(position)
                                    .getBigImagePath(),
                            parent.activity.imageList.get(position)
                                    .getUserImageBitmap());
        } catch (Exception e)
        {
            ;
        }
    }
}
