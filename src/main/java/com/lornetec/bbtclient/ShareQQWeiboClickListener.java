/*
 * Opens the Tencent Weibo screen after resetting qqWeiboAction to 0, which is set before
 * startActivity so it is in place when that screen starts.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareQQWeiboClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareQQWeiboClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View paramView) {
        owner.app.qqWeiboAction = 0;
        Intent intent = new Intent(owner, QQWeiboActivity.class);
        owner.startActivity(intent);
    }
}
