/*
 * Shows the about screen without a title bar. A back button and a version row get click listeners,
 * the installed package's version name is written into the version text, and a rightward swipe
 * received by the activity closes the screen.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {
	
	private int touchStartX = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		Button btn = (Button)this.findViewById(R.id.about_activity_back_btn);
		if (btn != null) {
			btn.setOnClickListener(new AboutCloseListener(this));
		}

		View versionRow = this.findViewById(R.id.about_activity_list3);
		if (versionRow != null) {
			versionRow.setOnClickListener(new AboutVersionClickListener(this));
		}

		TextView tv = (TextView)this.findViewById(R.id.about_activity_list3_text2);
		if (tv != null) {
			// If the package lookup throws, the exception is swallowed and the version text keeps
			// whatever the layout gave it.
			try {
				PackageInfo info = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 );
	            String appVersion = info.versionName;
	            tv.setText(appVersion);
			}
			catch (Exception ex) {

			}
		}

    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {

	    		// Stored on press so ACTION_UP can measure the horizontal distance. For example,
	    		// down at 100 and up at 160 gives 60 and finishes, while up at 150 gives exactly
	    		// 50 and stays.
	    		this.touchStartX = (int)event.getX();
	
		        break;
	        }
	        case MotionEvent.ACTION_UP: {
	
	        	// Swiping right by more than 50 pixels closes the page
	        	int endx = (int)event.getX();
	        	int x = endx - this.touchStartX;
	            if (x > 50) {
	            	this.finish();
				}
	            
	        	break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	
	        	break;
	        }
        }
        
        // Every event is reported as unconsumed, including the ones acted on above.
        return false;
    }
    

}
