/*
 * Handles a tap on the Sina row. When activity.sinaBound is true it unbinds through
 * SinaWeiboHelper and shows the close icon. Otherwise it opens SinaWeiboActivity and shows the
 * open icon.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lornetec.triplist.SinaWeiboHelper;

class BindSinaClickListener implements OnClickListener {
    final BindShareAccountActivity activity;
    private final ImageView imageView;
    
    BindSinaClickListener(BindShareAccountActivity activity, final ImageView imageView) { 
    	this.activity = activity;
    	this.imageView = imageView; 
    }

    public void onClick(View v) {
        Intent intent;
        // sinaAction is set to 1 before the branch, so both unbinding and binding leave the same
        // code in the shared app object.
        activity.app.sinaAction = 1;
		if(activity.sinaBound) {
            // Unbinding happens in place, with no new screen; only binding goes through
            // SinaWeiboActivity.
            SinaWeiboHelper.unbind(activity);
            imageView.setImageResource(R.drawable.bind_share_activity_icon_close);
        }else {
        	intent = new Intent(activity, SinaWeiboActivity.class);	        	
	        activity.startActivity(intent);
	        imageView.setImageResource(R.drawable.bind_share_activity_icon_open);
        }
    }
}
