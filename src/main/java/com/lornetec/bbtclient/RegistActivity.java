/*
 * Registration screen. onCreate wires a back button and a register button to listeners, and hands
 * the register listener the three input fields directly. replyText, waitLayout and the two
 * handlers are package-visible fields that the objects given this activity can reach.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The registration screen: email, nickname and password; RegistClickListener sends them on a thread
 * (RegistRequestTask) and RegistResultHandler and RegistSaveHandler take the reply.
 */
public class RegistActivity extends Activity {

	BbtApplication app = null;

	/**
	 * The wait bar found in onCreate; null until then.
	 */
	View waitLayout = null;

	/**
	 * Starts as an empty string rather than null, so it can be read before any reply arrives
	 * without a null check.
	 */
	String replyText = "";

	@SuppressLint("HandlerLeak")
	Handler commitHandler = new RegistResultHandler(this);

	@SuppressLint("HandlerLeak")
	Handler saveHandler = new RegistSaveHandler(this);

	/**
	 * Centres the toast on screen with no offset, instead of the default bottom placement.
	 */
	final void showToast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, because the platform needs window features set before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);

		Button backButton = (Button) findViewById(R.id.regist_activity_back_btn);
		backButton.setOnClickListener(new RegistFinishClickListener(this));

		waitLayout = findViewById(R.id.regist_activity_wait_bar);
		EditText emailEdit = (EditText) findViewById(R.id.regist_activity_email_et);
		EditText nicknameEdit = (EditText) findViewById(R.id.regist_activity_nickname_et);
		EditText passwordEdit = (EditText) findViewById(R.id.regist_activity_password_et);
		Button registButton = (Button) findViewById(R.id.regist_activity_regist_btn);
		// The listener gets the three EditText views themselves rather than their current text.
		registButton.setOnClickListener(new RegistClickListener(this, emailEdit, nicknameEdit, passwordEdit));
	}
}
