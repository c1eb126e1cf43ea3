/*
 * Settings screen that shows whether each share account is bound and lets the user toggle it.
 * onResume recomputes every status each time the screen returns, so a binding made or cleared by a
 * click listener shows once the activity resumes. Sina status comes from the helper's session
 * validity, Tencent Weibo from a persisted client id and QQ from a stored expiry time. The Weixin
 * and Renren icons only get click listeners. A rightward swipe across the screen closes it.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lornetec.triplist.SinaWeiboHelper;
import com.tencent.weibo.sdk.android.api.util.Util;

public class BindShareAccountActivity extends Activity {
	
	BbtApplication app = null;
	boolean sinaBound = false;
	boolean qqWeiboBound = false;
	boolean qqSpaceBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView; otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bind_share_account);
		
		Button btnClose = (Button)this.findViewById(R.id.bind_share_title_btn_back);
		if(btnClose != null)
			btnClose.setOnClickListener(new BindShareCloseListener(this));
	}
	
	@Override
	protected void onResume(){
		super.onResume();

		sinaBound = false;
		ImageView sinaIconImageView = (ImageView)this.findViewById(R.id.bind_share_sinaweibo_iv);
		SinaWeiboHelper mWeibo = SinaWeiboHelper.getInstance(this);
		if(mWeibo.isSessionValid()){
			sinaBound = true;
		}
		
		if(sinaBound){
			sinaIconImageView.setImageResource(R.drawable.bind_share_activity_icon_open);
		}else{
			sinaIconImageView.setImageResource(R.drawable.bind_share_activity_icon_close);
		}
		
		sinaIconImageView.setOnClickListener(null);
		sinaIconImageView.setOnClickListener(new BindSinaClickListener(this,sinaIconImageView));
		
		
		qqWeiboBound = false;
		ImageView qqWeiboIconImageView = (ImageView)this.findViewById(R.id.bind_share_qqweibo_iv);
		String clientId = Util.getSharePersistent(getApplicationContext(), "CLIENT_ID");
		// Counts as bound whenever a non-empty client id has been saved; no expiry is checked for
		// this account.
		if(clientId.length() > 0){
			qqWeiboBound = true;
		}
		
		if(qqWeiboBound){
			qqWeiboIconImageView.setImageResource(R.drawable.bind_share_activity_icon_open);
		}else{
			qqWeiboIconImageView.setImageResource(R.drawable.bind_share_activity_icon_close);
		}
		
		qqWeiboIconImageView.setOnClickListener(null);
		qqWeiboIconImageView.setOnClickListener(new BindQQWeiboClickListener(this,qqWeiboIconImageView));
		
		
		ImageView weixinIconImageView = (ImageView)this.findViewById(R.id.bind_share_weixinfriends_iv);
		weixinIconImageView.setOnClickListener(null);
		weixinIconImageView.setOnClickListener(new BindShareBlankClickListener(this));
		
		qqSpaceBound = false;
		ImageView qqSpaceIconImageView = (ImageView)this.findViewById(R.id.bind_share_qqspace_iv);
		SharedPreferences qqPrefs = getSharedPreferences("beibaotuqqinfo", Context.MODE_PRIVATE);
		String expiresTime = qqPrefs.getString("expires_in", "");
		if(expiresTime != null && expiresTime.length() > 0){
			// The stored value is read as epoch milliseconds. Dividing the remaining time by 1000
			// truncates, so an expiry less than a second away already counts as unbound; for
			// example, 800 ms left gives 0.
			long expireTime = Long.valueOf(expiresTime).longValue();
			long now = System.currentTimeMillis();
			long differenceTime = (expireTime - now) / 1000;
		    if (differenceTime > 0) {
		    	qqSpaceBound = true;
		    }
		}
		
		if(qqSpaceBound){
			qqSpaceIconImageView.setImageResource(R.drawable.bind_share_activity_icon_open);
		}else{
			qqSpaceIconImageView.setImageResource(R.drawable.bind_share_activity_icon_close);
		}
		
		qqSpaceIconImageView.setOnClickListener(null);
		qqSpaceIconImageView.setOnClickListener(new BindQQClickListener(this,qqSpaceIconImageView));
		
		
		ImageView renrenIconImageView = (ImageView)this.findViewById(R.id.bind_share_renren_iv);
		renrenIconImageView.setOnClickListener(null);
		renrenIconImageView.setOnClickListener(new BindShareEmptyClickListener(this));
	}
	
	private int touchStartX = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				touchStartX = (int)event.getX();
				break;
			}
			case MotionEvent.ACTION_UP:{
				int finalX = (int)event.getX();
				int distance = finalX - touchStartX;
				// Finishes on a rightward drag of more than 50 pixels; for example, down at x=100
				// and up at x=180 gives 80. Leftward or shorter moves do nothing, and returning
				// false leaves the event unconsumed.
				if(distance > 50){
					this.finish();
				}
				break;
			}
			default:
				break;
		}

		return false;
	}
}
