/*
 * Opens the my-trip screen and closes the save screen, so the save screen does not stay behind it.
 */
package com.lornetec.bbtclient;

import android.content.Intent;

class GoToMyTripTask implements Runnable {
    final SavePlanDataActivity owner;

    GoToMyTripTask(SavePlanDataActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        //go to my trip
        Intent intent = new Intent(owner, MyTripActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
