/*
 * Works like BigImageLoadTask but over viewedPlanEntry, the list the adapter uses when
 * bigImageSource is not 1. It fetches off the UI thread, stores the bitmap on the photo and then
 * notifies the activity handler.
 */
package com.lornetec.bbtclient;

import android.os.Message;

import bbt.wheel.widget.BigImageView;
import com.lornetec.triplist.HttpUtil;

class BigImageLoadTaskAlt implements Runnable
{

    final BigImagePagerAdapter parent;
    private final int position;
    private final BigImageView imageView;

    BigImageLoadTaskAlt(final BigImagePagerAdapter parent,final int position,final BigImageView imageView)
    {
        this.parent = parent;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        // The result is stored on the photo before the message goes out, since the handler looks
        // it up by arg1 in this same list.
        parent.activity.app.viewedPlanEntry.getPhotos()
                .get(position)
                .setUserImageBitmap(
                        HttpUtil.fetchUserImage(
                                parent.activity.app.viewedPlanEntry.getPhotos()
                                        .get(position)
                                        .getBigImageUrl(),
                                parent.activity.app));
        Message msg = new Message();
        msg.obj = imageView;
        msg.arg1 = position;
        parent.activity.handler.sendMessage(msg);
    }
}
