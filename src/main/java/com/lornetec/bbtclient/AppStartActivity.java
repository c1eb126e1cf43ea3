/*
 * Shows the start layout without a title bar, then after 1000 ms runs AppStartRedirectTask through
 * a Handler created on the UI thread.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class AppStartActivity extends Activity {

	boolean showFlash = true;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);
		
		Handler handler = new Handler();
		handler.postDelayed(new AppStartRedirectTask(this), 1000);

	}
	
}
