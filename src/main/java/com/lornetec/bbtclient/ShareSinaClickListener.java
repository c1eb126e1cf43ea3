/*
 * Opens the Sina Weibo screen after setting sinaAction to 2, so the value is already stored when
 * that screen starts.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareSinaClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareSinaClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View paramView) {
        owner.app.sinaAction = 2;
        Intent intent = new Intent(owner, SinaWeiboActivity.class);
        owner.startActivity(intent);
    }
}
