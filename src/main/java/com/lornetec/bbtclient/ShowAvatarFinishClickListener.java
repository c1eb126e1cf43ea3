/*
 * Closes the avatar display screen when the attached view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class ShowAvatarFinishClickListener implements View.OnClickListener {
    final ShowAvatarActivity owner;

    ShowAvatarFinishClickListener(ShowAvatarActivity showavataractivity) {
        super();
        owner = showavataractivity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
