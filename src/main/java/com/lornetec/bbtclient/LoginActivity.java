/*
 * Shows the login screen and closes it once login is done. onCreate loads the layout without a
 * title bar, hides the soft keyboard, and gives each control a listener object built with this
 * activity, skipping any control the layout lacks. The screen finishes when the app's loggedIn
 * flag is set on resume, or on a rightward swipe. On destroy it flags the trip list for reload
 * after a login, broadcasts a sliding-menu action and unregisters the login receiver.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {

	// 按下时的横坐标
	private int touchDownX = 0;

	/**
	 * Application object cast in onCreate; its loggedIn and myPlansChanged flags decide whether
	 * this screen closes and whether the trip list reloads later.
	 */
	BbtApplication app = null;

	// 旋转的进度条
	ProgressBar waitingBar = null;

	String statusText = "";

	// 监听器
	private LoginFinishReceiver loginReceiver = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginSuccessHandler(this);

	EditText accountField = null;
	EditText passwordField = null;

	@SuppressLint("HandlerLeak")
	Handler statusHandler = new LoginResultHandler(this);

	/**
	 * 显示提示消息
	 */
	final void showToast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 注册一个等待用户登陆事件
	 */
	public void registerLoginReceiver() {
		// Pairs with unregisterLoginReceiver, which onDestroy calls; the receiver is registered
		// for the single login action added below.
		loginReceiver = new LoginFinishReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.bbt.goldarmor.login");
		registerReceiver(loginReceiver, filter);
	}

	/**
	 * 取消注册用户登陆事件
	 */
	public void unregisterLoginReceiver() {
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, so it comes first; the application is fetched here so
		// later callbacks can read its flags.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		// 装载界面
		setContentView(R.layout.activity_login);

		// 设置登录界面返回按钮的动作
		Button backButton = (Button) findViewById(R.id.login_activity_back_btn);
		if (backButton != null) {
			backButton.setOnClickListener(new LoginBackListener(this));
		}

		// 旋转的进度条，表示正在连接服务器
		waitingBar = (ProgressBar) findViewById(R.id.Login_Waiting_bar);
		// 用户点击登录按钮
		Button loginButton = (Button) findViewById(R.id.login_activity_login_btn);

		// 用户名，密码，输入域
		accountField = (EditText) findViewById(R.id.login_activity_account_et);
		passwordField = (EditText) findViewById(R.id.login_activity_password_et);

		// 禁止显示输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// 添加单击事件
		if (loginButton != null) {
			loginButton.setOnClickListener(new LoginClickListener(this));
		}

		// 添加单击事件
		Button sinaLoginButton = (Button) findViewById(R.id.login_activity_sina_btn);
		if (sinaLoginButton != null) {
			sinaLoginButton.setOnClickListener(new SinaLoginListener(this));
		}

		// 添加单击事件
		Button qqLoginButton = (Button) findViewById(R.id.login_activity_qq_btn);
		if (qqLoginButton != null) {
			qqLoginButton.setOnClickListener(new QqLoginListener(this));
		}

		// 获取密码
		TextView getPassword = (TextView) findViewById(R.id.login_activity_getpassword_tv);
		if (getPassword != null) {
			getPassword.setOnClickListener(new GetPasswordOpenListener(this));
		}

		// 用户注册
		TextView registNew = (TextView) findViewById(R.id.login_activity_regist_tv);
		if (registNew != null) {
			registNew.setOnClickListener(new RegisterOpenListener(this));
		}
	}

	/**
	 * 结束对当前类的操作
	 */
	@Override
	public void onDestroy() {

		// After a successful login, this makes MyTripActivity's onResume reload saved plans and
		// rebuild instead of only refreshing.
		if (app.loggedIn) {
			app.myPlansChanged = true;
		}
		// 发送侧滑菜单广播
		Intent intent = new Intent();
		// Sent on every destroy, whether or not the user logged in.
		intent.setAction("android.bbt.goldarmor.slidingmenu");
		sendBroadcast(intent);
		// Any exception from unregistering is ignored so super.onDestroy still runs.
		try{
			// 取消注册登录事件
			unregisterLoginReceiver();
		}
		catch(Exception ex)
		{
			
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 已经登录完成
		if (app.loggedIn) {
			// A login that completed while this screen was in the background closes it as soon as
			// it returns to the foreground.
			finish();
		}
	}

	/**
	 * 滑动返回事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchDownX = (int) event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			int upX = (int) event.getX();
			// Only a rightward swipe of more than 50 pixels closes the screen: down at x=100 and
			// up at x=160 gives 60, which finishes; up at x=140 gives 40 and does nothing. A
			// leftward swipe gives a negative difference and never finishes.
			if (upX - touchDownX > 50) {
				this.finish();
			}
			break;
		}
		default:
			break;
		}

		// Always returns false, so the event is never reported as consumed.
		return false;
	}

}
