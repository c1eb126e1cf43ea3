/*
 * Handles a tap on the QQ row. While activity.qqSpaceBound is true it sets app.qqAction to 1 and
 * shows the close icon; otherwise it sets 5 and shows the open icon. It then opens QQActivity,
 * which reads the shared app object.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class BindQQClickListener implements OnClickListener {
    final BindShareAccountActivity activity;
    private final ImageView imageView;
    
    BindQQClickListener(BindShareAccountActivity activity, final ImageView imageView) { 
    	this.activity = activity;
    	this.imageView = imageView; 
    }

    public void onClick(View v) {
        Intent intent;
		// qqSpaceBound is only read here, never changed; it picks both the action code and the
		// icon.
		if(activity.qqSpaceBound) {
			activity.app.qqAction = 1;
			imageView.setImageResource(R.drawable.bind_share_activity_icon_close);
        }else {
        	activity.app.qqAction = 5;
        	imageView.setImageResource(R.drawable.bind_share_activity_icon_open);
        }
		// Started only after qqAction is set above.
		intent = new Intent(activity, QQActivity.class);	        	
        activity.startActivity(intent);
    }
}
