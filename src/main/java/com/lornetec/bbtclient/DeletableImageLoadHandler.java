package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import bbt.wheel.widget.BigImageView;

/**
 * Same flow as BigImageLoadHandler, but over the activity's imageList. arg1 is the list index and
 * obj is the page view.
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

        int index = msg.arg1;
        BigImageView view = (BigImageView) msg.obj;
        if (this.activity.imageList.get(msg.arg1)
                .getUserImageBitmap() != null)
        {
            view.setImageBitmap(this.activity.imageList.get(msg.arg1)
                    .getUserImageBitmap());
        } else
        {
            // A failed fetch is replaced by the error picture and stored in imageList. Returning
            // to this page then shows it without another fetch.
            BitmapDrawable bd = (BitmapDrawable) this.activity.getResources()
                    .getDrawable(R.drawable.picture_load_error_big);
            this.activity.imageList.get(msg.arg1)
                    .setUserImageBitmap(bd.getBitmap());
            view.setImageBitmap(bd.getBitmap());
        }

        this.activity.saveButton.setVisibility(View.VISIBLE);
        this.activity.waitingBar.setVisibility(View.GONE);

        if (this.activity.imageList.get(msg.arg1)
                .getUserImageBitmap() == null)
        {
            if (!this.activity.imageList.get(msg.arg1)
                    .isSelected())
            {
                this.activity.showToast(this.activity.getResources()
                        .getString(R.string.bbt_viewbigimage_error_tip));
            }
            this.activity.imageList.get(msg.arg1)
                    .setSelected(true);
            return;
        } else
        {
            // The cache file is written on a separate thread so file I/O stays off the UI thread.
            new Thread(new DeletableImageSaveTask(this, index)).start();
        }
    }
}
