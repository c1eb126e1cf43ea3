/*
 * On the UI thread, scales the downloaded share picture to the placeholder's intrinsic size and
 * shows it.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShareRenrenImageHandler extends Handler {
    final ShareRenrenActivity owner;

    ShareRenrenImageHandler(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (owner.picBitmap != null && owner.picView != null) {
            try {
                // The scaled copy replaces picBitmap and stays held there; any failure, such as a
                // placeholder without a drawable, is swallowed and the placeholder remains.
                owner.picBitmap = Bitmap.createScaledBitmap(owner.picBitmap,
                        owner.picView.getDrawable().getIntrinsicWidth(),
                        owner.picView.getDrawable().getIntrinsicHeight(), false);
                owner.picView.setImageBitmap(owner.picBitmap);
            } catch (Exception e) {
            }
        }
    }
}
