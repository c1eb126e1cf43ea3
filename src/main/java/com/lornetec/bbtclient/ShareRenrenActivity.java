/*
 * Share screen for the RennClient. onCreate builds the client with RenrenAuthListener, picks the
 * cover address, starts ShareRenrenImageTask to fetch the picture and calls initView, which either
 * starts login or shows the user name. shareToRenren builds the feed text from the plan name and
 * posts it through putFeed with the plan link and cover, leaving the result to
 * RenrenShareListener. The plan name, sid, cover and own-plan flag are all read from fields of the
 * application.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;

/**
 * 分享到人人网：未登录时先登录，显示人人网用户名与行程封面，发送后关闭。
 */
public class ShareRenrenActivity extends Activity {

	BbtApplication app = null;

	RennClient rennClient = null;

	Bitmap picBitmap = null;

	ImageView picView = null;

	String picUrl = "";

	String username = "";

	TextView usernameView = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new ShareRenrenImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_renren);

		// The client exists before initView, which checks its login state.
		rennClient = new RennClient(this, new RenrenAuthListener(this));

		picUrl = app.sharePlanCover;
		// A null or empty cover falls back to a fixed default image address, so putFeed always
		// gets a picture address.
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://s0.travel-planner.example/files/apps/android/default-share-plan-cover.gif";
		}

		picView = (ImageView) findViewById(R.id.share_renren_pic_iv);
		usernameView = (TextView) findViewById(R.id.share_renren_username_tv);
		findViewById(R.id.share_renren_back_btn).setOnClickListener(new ShareRenrenFinishClickListener(this));
		findViewById(R.id.share_renren_send_btn).setOnClickListener(new ShareRenrenSendClickListener(this));

		//下载分享图片
		new ShareRenrenImageTask(this).start();

		// Runs after the views are found, since it may write the user name into usernameView.
		initView();
	}

	/**
	 * 未登录时登录人人网，已登录时显示用户名（未保存时向人人网获取）
	 */
	final void initView() {
		// When not logged in, login is started and the method returns at once, so this call shows
		// no name.
		if (!rennClient.isLogin()) {
			rennClient.login();
			return;
		}
		// A stored name is shown directly. An empty one, the default when nothing is stored, makes
		// the client fetch the user through RenrenUserInfoListener.
		username = getSharedPreferences("bbt_flashactivity", MODE_PRIVATE).getString("bbt_renren_username", "");
		if (username.length() > 0) {
			usernameView.setText(username);
		} else {
			rennClient.getUser(new RenrenUserInfoListener(this));
		}
	}

	/**
	 * 发送分享：行程标题、链接与封面，结果由 RenrenShareListener 处理
	 */
	final void shareToRenren() {
		String message;
		// The own-plan flag picks between two messages; both hold an empty 《》 marker for the plan
		// name.
		if (app.sharingOwnPlan) {
			message = "我在行程猫制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧";
		} else {
			message = "我在行程猫发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧";
		}
		// The empty marker becomes the plan name in book-title brackets: for a plan named Beach
		// Week, 《》 becomes 《Beach Week》.
		message = message.replace("《》", "《" + app.sharePlanName + "》");
		// The plan name is the feed title, and the link is the plan page address ending in the
		// plan sid.
		rennClient.putFeed(app.sharePlanName, message,
				"http://www.travel-planner.example/plans/" + app.sharePlanSid, picUrl, new RenrenShareListener(this));
	}

	/**
	 * A short toast at the default position, unlike the centred one in RegistActivity.
	 */
	final void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
