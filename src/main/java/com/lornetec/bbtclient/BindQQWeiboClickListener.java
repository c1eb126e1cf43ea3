/*
 * Handles a tap on the QQ Weibo row. While activity.qqWeiboBound is true it sets app.qqWeiboAction
 * to 2 and shows the close icon; otherwise it sets 1 and shows the open icon. Then it opens
 * QQWeiboActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class BindQQWeiboClickListener implements OnClickListener {
    final BindShareAccountActivity activity;
    private final ImageView imageView;
    
    BindQQWeiboClickListener(BindShareAccountActivity activity, final ImageView imageView) { 
    	this.activity = activity;
    	this.imageView = imageView; 
    }

    public void onClick(View v) {
        Intent intent;
		// The bound flag is read but not updated here, so the row keeps its old bound state until
		// another part of the app changes qqWeiboBound.
		if(activity.qqWeiboBound) {
			activity.app.qqWeiboAction = 2;
			imageView.setImageResource(R.drawable.bind_share_activity_icon_close);
        }else {
        	activity.app.qqWeiboAction = 1;
        	imageView.setImageResource(R.drawable.bind_share_activity_icon_open);
        }
		// Started only after qqWeiboAction is set above, so the new activity starts after the
		// choice is recorded.
		intent = new Intent(activity, QQWeiboActivity.class);	        	
        activity.startActivity(intent);
    }
}
