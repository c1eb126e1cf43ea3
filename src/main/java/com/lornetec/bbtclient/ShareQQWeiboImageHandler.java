/*
 * On the UI thread, scales the downloaded share picture to the placeholder's intrinsic size, shows
 * it, and frees the full-size bitmap.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShareQQWeiboImageHandler extends Handler {
    final ShareQQWeiboActivity owner;

    ShareQQWeiboImageHandler(ShareQQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (owner.picBitmap != null && owner.picView != null) {
            try {
                Bitmap bitmap = Bitmap.createScaledBitmap(owner.picBitmap,
                        owner.picView.getDrawable().getIntrinsicWidth(),
                        owner.picView.getDrawable().getIntrinsicHeight(), false);
                owner.picView.setImageBitmap(bitmap);
                // createScaledBitmap can return the same bitmap when the size already matches, for
                // example 120x90 into 120x90, and recycling it then would destroy the image being
                // shown.
                if (bitmap != owner.picBitmap) {
                    owner.picBitmap.recycle();
                }
                owner.picBitmap = null;
            } catch (Exception e) {
            }
        }
    }
}
