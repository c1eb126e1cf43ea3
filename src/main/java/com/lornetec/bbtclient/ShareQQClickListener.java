/*
 * Opens the QQ screen after setting qqAction to 2; the QZone button opens the same screen with 3
 * instead.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareQQClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareQQClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View paramView) {
        owner.app.qqAction = 2;
        Intent intent = new Intent(owner, QQActivity.class);
        owner.startActivity(intent);
    }
}
