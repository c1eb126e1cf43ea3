/*
 * Opens the same Weixin entry screen as the plain Weixin button, but sets weixinShareTarget to 2
 * instead of 1 before starting it.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.wxapi.WXEntryActivity;

class ShareWeixinTimelineClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareWeixinTimelineClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        //go to weixin activity
        owner.app.weixinShareTarget = 2;
        Intent intent = new Intent(owner, WXEntryActivity.class);
        owner.startActivity(intent);
    }
}
