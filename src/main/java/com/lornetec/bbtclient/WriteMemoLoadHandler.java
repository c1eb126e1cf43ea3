/*
 * Builds the editor on the UI thread after the data runnable has posted. It reads the intent
 * first, shows the waiting layout, then replaces it with the view that createContentView returns.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

/** Builds the memo editor once the plan data is loaded. */
class WriteMemoLoadHandler extends Handler {
    final WriteMemoActivity activity;

    WriteMemoLoadHandler(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.readIntent();
        this.activity.setContentView(R.layout.loaddatawaiting);
        LinearLayout ll = this.activity.createContentView();
        this.activity.setContentView(ll);
    }
}
