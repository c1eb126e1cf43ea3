package com.lornetec.bbtclient;

import android.app.Activity;

/**
 * The owner of GoToMyTripTask, which is all that names it: the task starts MyTripActivity from it
 * and finishes it. Nothing starts this activity.
 */
public class SavePlanDataActivity extends Activity {
}
