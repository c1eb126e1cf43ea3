/*
 * Its empty onClick consumes the click, so a view given this listener is clickable but does
 * nothing.
 */
package com.lornetec.bbtclient;

import android.view.View;

/** Swallows clicks without doing anything. */
class WriteMemoNoOpClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;

    WriteMemoNoOpClickListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
