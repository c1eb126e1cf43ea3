/*
 * Receives the message that BigImageLoadTask or BigImageLoadTaskAlt sends after a fetch, with the
 * page view in obj and the photo index in arg1. bigImageSource picks the photo list: 1 means
 * currentPlanEntry and any other value means viewedPlanEntry. The handler shows the fetched
 * bitmap, or an error picture if there is none, and restores the save button. It then either
 * reports the failure once or starts a save task that writes the bitmap to the file cache.
 */
package com.lornetec.bbtclient;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import bbt.wheel.widget.BigImageView;

class BigImageLoadHandler extends Handler
{
    final ViewBigImageActivity activity;

    BigImageLoadHandler(final ViewBigImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        int index = msg.arg1;
        BigImageView view = (BigImageView) msg.obj;
        if (this.activity.app.bigImageSource == 1)
        {
            if (this.activity.app.currentPlanEntry.getPhotos()
                    .get(msg.arg1)
                    .getUserImageBitmap() != null)
            {
                view.setImageBitmap(this.activity.app.currentPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .getUserImageBitmap());
            } else
            {
                // A failed fetch shows the error picture but leaves the plan without a bitmap, so
                // the error tip below shows and nothing is cached.
                BitmapDrawable bd = (BitmapDrawable) this.activity.getResources()
                        .getDrawable(R.drawable.picture_load_error_big);
                view.setImageBitmap(bd.getBitmap());
            }
        } else
        {
            if (this.activity.app.viewedPlanEntry.getPhotos()
                    .get(msg.arg1)
                    .getUserImageBitmap() != null)
            {
                view.setImageBitmap(this.activity.app.viewedPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .getUserImageBitmap());
            } else
            {
                BitmapDrawable bd = (BitmapDrawable) this.activity.getResources()
                        .getDrawable(R.drawable.picture_load_error_big);
                view.setImageBitmap(bd.getBitmap());
            }
        }

        // These run on success and failure alike, so the waiting bar never stays up once a fetch
        // has returned.
        this.activity.saveButton.setVisibility(View.VISIBLE);
        this.activity.waitingBar.setVisibility(View.GONE);

        if (this.activity.app.bigImageSource == 1)
        {
            if (this.activity.app.currentPlanEntry.getPhotos()
                    .get(msg.arg1)
                    .getUserImageBitmap() == null)
            {
                // isSelected is used as a shown-once flag here: the first failure for a photo
                // shows the toast and sets it, and later failures for the same photo stay silent.
                if (!this.activity.app.currentPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .isSelected())
                {
                    this.activity.showToast(this.activity.getResources()
                            .getString(R.string.bbt_viewbigimage_error_tip));
                }
                this.activity.app.currentPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .setSelected(true);
                return;
            } else
            {
                // Only a fetched bitmap reaches this line; it is written to the photo's big-image
                // path on a new thread, where the adapter's PlanCache.loadBitmap finds it on a
                // later visit.
                new Thread(new BigImageSaveTask(this, index)).start();
            }
        } else
        {
            if (this.activity.app.viewedPlanEntry.getPhotos()
                    .get(msg.arg1)
                    .getUserImageBitmap() == null)
            {
                if (!this.activity.app.viewedPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .isSelected())
                {
                    this.activity.showToast(this.activity.getResources()
                            .getString(R.string.bbt_viewbigimage_error_tip));
                }
                this.activity.app.viewedPlanEntry.getPhotos()
                        .get(msg.arg1)
                        .setSelected(true);
                return;
            } else
            {
                // The same save for the viewedPlanEntry list, done through BigImageSaveTaskAlt.
                new Thread(new BigImageSaveTaskAlt(this, index)).start();
            }
        }
    }
}
