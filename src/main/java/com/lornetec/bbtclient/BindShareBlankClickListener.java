/*
 * Click listener tied to a BindShareAccountActivity whose onClick does nothing, so any click
 * handed to it has no effect.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class BindShareBlankClickListener implements OnClickListener {
    final BindShareAccountActivity activity;
    
    BindShareBlankClickListener(BindShareAccountActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	//Do nothing.
    }
}
