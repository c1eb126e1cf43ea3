/*
 * Sends a tap on MainActivity to LoginActivity when the app's loggedIn flag is false and to
 * MyTripActivity when it is true. The flag is read at click time, not when the listener is made.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

class LoginOrTripClickListener implements View.OnClickListener {
    final MainActivity activity;

    LoginOrTripClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent goToIntent;
        if (!activity.app.loggedIn) {
            goToIntent = new Intent(activity, LoginActivity.class);
        } else {
            goToIntent = new Intent(activity, MyTripActivity.class);
        }
        activity.startActivity(goToIntent);
    }
}
