package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import bbt.wheel.widget.BigImageView;

/**
 * Same flow as BigImageLoadHandler, but over the activity's imageList. obj is the page view; its
 * place in pageViews is the list index, since a delete may have moved or removed the page while
 * the fetch ran (arg1 is the index when the fetch began).
 */
class DeletableImageLoadHandler extends Handler
{
    final ViewBigImageDeletableActivity activity;

    DeletableImageLoadHandler(final ViewBigImageDeletableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        BigImageView view = (BigImageView) msg.obj;
        int index = this.activity.pageViews.indexOf(view);
        if (index < 0)
        {
            return;
        }
        if (this.activity.imageList.get(index)
                .getUserImageBitmap() != null)
        {
            view.setImageBitmap(this.activity.imageList.get(index)
                    .getUserImageBitmap());
        } else
        {
            // A failed fetch shows the error picture but leaves the entry without a bitmap, so the
            // error tip below shows and nothing is cached.
            BitmapDrawable bd = (BitmapDrawable) this.activity.getResources()
                    .getDrawable(R.drawable.picture_load_error_big);
            view.setImageBitmap(bd.getBitmap());
        }

        this.activity.saveButton.setVisibility(View.VISIBLE);
        this.activity.waitingBar.setVisibility(View.GONE);

        if (this.activity.imageList.get(index)
                .getUserImageBitmap() == null)
        {
            if (!this.activity.imageList.get(index)
                    .isSelected())
            {
                this.activity.showToast(this.activity.getResources()
                        .getString(R.string.bbt_viewbigimage_error_tip));
            }
            this.activity.imageList.get(index)
                    .setSelected(true);
            return;
        } else
        {
            // The cache file is written on a separate thread so file I/O stays off the UI thread.
            new Thread(new DeletableImageSaveTask(this, index)).start();
        }
    }
}
