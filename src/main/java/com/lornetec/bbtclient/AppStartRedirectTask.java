/*
 * Picks the screen that follows the start screen. It reads a flag from the private
 * "bbt_flashactivity" preferences, which defaults to true. While the flag is set it opens
 * FlashActivity and saves the flag as false, so only that first launch sees it. Otherwise it opens
 * MainActivity. Either way it then finishes the start activity.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class AppStartRedirectTask implements Runnable {
    final AppStartActivity activity;
    
    AppStartRedirectTask(AppStartActivity activity) { this.activity = activity; }

    public void run() {
    	SharedPreferences flashActivityShow = activity.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);    
        // The value is also kept in activity.showFlash, so the start activity can read the choice
        // made here.
        activity.showFlash = flashActivityShow.getBoolean("is_show_flashactivity", true);
        if(activity.showFlash){
        	Intent intent = new Intent(activity, FlashActivity.class);
        	activity.startActivity(intent);
        	SharedPreferences.Editor editor = flashActivityShow.edit(); 
            editor.putBoolean("is_show_flashactivity", false);
            editor.commit();
        }else{
        	Intent intent = new Intent(activity, MainActivity.class);
        	activity.startActivity(intent);
        }
        // Finishing removes the start activity, so pressing Back on the next screen does not
        // return to it.
        activity.finish();
        
    }
}
