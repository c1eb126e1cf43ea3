/*
 * Swallows taps: onClick has an empty body, so setting it gives a view a click handler that
 * changes nothing.
 */
package com.lornetec.bbtclient;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
