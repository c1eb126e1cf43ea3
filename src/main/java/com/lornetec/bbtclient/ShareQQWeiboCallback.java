/*
 * Handles the Tencent Weibo publish result: expiry shows the error and keeps the screen open,
 * success hides the loading bar and closes with a confirmation toast, and any other failure shows
 * the error and closes.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

class ShareQQWeiboCallback implements HttpCallback {
    final ShareQQWeiboActivity owner;

    ShareQQWeiboCallback(ShareQQWeiboActivity activity) {
        super();
        owner = activity;
    }

    public void onResult(Object object) {
        // The SDK delivers the result as Object and it is cast here; anything other than a
        // ModelResult throws ClassCastException.
        ModelResult result = (ModelResult) object;

        if (result.isExpires()) {
            Toast.makeText(owner, result.getError_message(), Toast.LENGTH_SHORT).show();
        } else {
            if (result.isSuccess()) {
                owner.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(owner, "分享成功！", Toast.LENGTH_SHORT).show();
                owner.finish();
            } else {
                Toast.makeText(owner, result.getError_message(), Toast.LENGTH_SHORT).show();
                owner.finish();
            }
        }
    }
}
