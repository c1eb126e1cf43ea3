/*
 * Closes the registration screen when its view is clicked.
 */
package com.lornetec.bbtclient;

import android.view.View;

class RegistFinishClickListener implements View.OnClickListener {
    final RegistActivity owner;

    RegistFinishClickListener(RegistActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
