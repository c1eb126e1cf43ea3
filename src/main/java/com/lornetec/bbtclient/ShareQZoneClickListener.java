/*
 * Opens the QQ screen with qqAction set to 3, the value that sets it apart from the QQ share
 * button, which sets 2.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class ShareQZoneClickListener implements View.OnClickListener {
    final ShareActivity owner;

    ShareQZoneClickListener(ShareActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View paramView) {
        owner.app.qqAction = 3;
        Intent intent = new Intent(owner, QQActivity.class);
        owner.startActivity(intent);
    }
}
