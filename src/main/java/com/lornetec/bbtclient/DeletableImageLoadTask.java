/*
 * Fetches one imageList entry's big image off the UI thread and stores it on that entry. It then
 * sends the page view, with the index at which the task started, to the activity handler.
 */
package com.lornetec.bbtclient;

import android.os.Message;

import bbt.wheel.widget.BigImageView;
import com.lornetec.triplist.HttpUtil;

class DeletableImageLoadTask implements Runnable
{
    final DeletableImagePagerAdapter parent;
    private final int position;
    private final BigImageView imageView;

    DeletableImageLoadTask(final DeletableImagePagerAdapter parent,final int position,final BigImageView imageView)
    {
        this.parent = parent;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        parent.activity.imageList.get(position)
                .setUserImageBitmap(
                        HttpUtil.fetchUserImage(
                                parent.activity.imageList.get(position)
                                        .getBigImageUrl(),
                                parent.activity.app));
        // The handler locates the entry from the view in obj, not from arg1, once the fetch
        // returns.
        Message msg = new Message();
        msg.obj = imageView;
        msg.arg1 = position;
        parent.activity.handler.sendMessage(msg);
    }
}
