/*
 * Share screen built on WeiboAPI. onCreate reads the text and the picture address from the intent,
 * shows the text, and starts ShareQQWeiboImageTask to fetch the picture; picBitmap, picView,
 * loadingBar and ShareQQWeiboImageHandler are held as fields beside it. The send button leads to
 * publishWeibo, which posts the text with the picture address and leaves the outcome to
 * ShareQQWeiboCallback.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 分享到腾讯微博：显示分享文字（extra "content"）与图片（extra "pic_url"），发送后关闭。
 */
public class ShareQQWeiboActivity extends Activity {

	BbtApplication app = null;

	View loadingBar = null;

	Bitmap picBitmap = null;

	ImageView picView = null;

	String picUrl = "";

	String content = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new ShareQQWeiboImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_qqweibo);

		// getStringExtra returns null for a missing extra, so content and picUrl lose their empty
		// defaults when the opener leaves them out.
		content = getIntent().getStringExtra("content");
		picUrl = getIntent().getStringExtra("pic_url");

		((TextView) findViewById(R.id.share_qqweibo_content_tv)).setText(content);
		picView = (ImageView) findViewById(R.id.share_qqweibo_pic_iv);
		loadingBar = findViewById(R.id.share_qqweibo_loading_bar);
		findViewById(R.id.share_qqweibo_back_btn).setOnClickListener(new ShareQQWeiboFinishClickListener(this));
		// The views and listeners are in place before ShareQQWeiboImageTask starts below.
		findViewById(R.id.share_qqweibo_send_btn).setOnClickListener(new ShareQQWeiboSendClickListener(this));

		//下载分享图片
		new ShareQQWeiboImageTask(this).start();
	}

	/**
	 * 发送微博：分享文字与图片地址，结果由 ShareQQWeiboCallback 处理
	 */
	final void publishWeibo() {
		// The access token is read from the SDK's persisted store under the key ACCESS_TOKEN on
		// every send, and passed to a new WeiboAPI.
		String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		// The picture goes as its address picUrl; the downloaded picBitmap is not sent.
		new WeiboAPI(accessToken).addPicUrl(content, picUrl, new ShareQQWeiboCallback(this));
	}
}
