/*
 * Share platform picker. onCreate binds each platform button and the close button to its own
 * listener, each given this activity. openRenren opens ShareRenrenActivity, which reads what to
 * share from the application.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 分享行程：选择分享平台。分享的内容（标题、行程ID、封面地址）由打开本页的监听器写在 app 上。
 */
public class ShareActivity extends Activity {

	BbtApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, as window features require.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		findViewById(R.id.share_activity_sina_btn).setOnClickListener(new ShareSinaClickListener(this));
		findViewById(R.id.share_activity_qqweibo_btn).setOnClickListener(new ShareQQWeiboClickListener(this));
		findViewById(R.id.share_activity_qq_btn).setOnClickListener(new ShareQQClickListener(this));
		findViewById(R.id.share_activity_qzone_btn).setOnClickListener(new ShareQZoneClickListener(this));
		findViewById(R.id.share_activity_weixin_btn).setOnClickListener(new ShareWeixinClickListener(this));
		findViewById(R.id.share_activity_weixintimeline_btn).setOnClickListener(new ShareWeixinTimelineClickListener(this));
		findViewById(R.id.share_activity_renren_btn).setOnClickListener(new ShareRenrenClickListener(this));
		findViewById(R.id.share_activity_close_btn).setOnClickListener(new ShareFinishClickListener(this));
	}

	/**
	 * 分享到人人网
	 */
	final void openRenren() {
		// No extras are added; ShareRenrenActivity reads sharePlanCover, sharePlanName,
		// sharePlanSid and sharingOwnPlan from the application instead.
		Intent intent = new Intent(this, ShareRenrenActivity.class);
		startActivity(intent);
	}
}
