/*
 * Handler that reacts to the stored connectReply. With a null or empty reply it finishes.
 * Otherwise it finishes when qqWeiboAction is non-zero, or calls shareToWeibo when it is 0. The
 * reply is parsed but never read, and a parse error does not change the outcome.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboHandler extends Handler {
    final QQWeiboActivity activity;

    WeiboHandler(QQWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.connectReply != null && activity.connectReply.length() != 0) {
            try {
                new JSONObject(activity.connectReply);
            } catch (JSONException e) {
            }

            if (activity.app.qqWeiboAction != 0) {
                // 不为0分享结束
                activity.finish();
            } else {
                activity.shareToWeibo();
            }
        } else {
            activity.finish();
        }
    }

}
