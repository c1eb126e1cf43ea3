/*
 * Click listener whose onClick does nothing, so taps on the view it is set on are consumed
 * silently.
 */
package com.lornetec.triplist;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(TripListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }

    final TripListAdapter adapter;
}
