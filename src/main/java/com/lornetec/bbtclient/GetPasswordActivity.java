/*
 * Screen where the user enters a mail address to recover a password. The submit button's listener
 * is given the activity and the mail field itself. A Handler built with the activity and a
 * package-visible reply string are held for that exchange. A horizontal swipe to the right of more
 * than 50 pixels closes the screen, and a back button does the same through its own listener.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class GetPasswordActivity extends Activity {

	/** 用来记录手指按下时的横坐标。*/
	private int touchDownX = 0;
	
	String replyText = "";
	
	BbtApplication app = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new GetPasswordHandler(this);
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		  // Only touches that no child view consumed arrive here. Down at x=100 and up at x=160
		  // gives 60, which is over 50, so the screen closes. Up at x=140 gives 40, and a leftward
		  // swipe gives a negative value, so neither closes it.
		  switch (event.getAction())
		  {
		  case MotionEvent.ACTION_DOWN:
		    // 手指轻按时的动作
		    touchDownX = (int)event.getX();
		    break;

		  case MotionEvent.ACTION_UP:
		    // 手指离开时的动作，向右滑动超过50像素时关闭页面
		    if ((int)event.getX() - touchDownX > 50)
		    {
		    	finish();
		    }
		    break;
		  }

		  // Returns false for every event, including the one that finishes the activity.
		  return false;
	}
	final void showToast(String msg){
    	Toast toast = Toast
				.makeText(
						this,
						msg,
						Toast.LENGTH_SHORT);
		
		// 在屏幕中央显示提示
		toast.setGravity(Gravity.CENTER,
				0, 0);
		toast.show();
    }
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_password);
		Button btnBack = (Button)this.findViewById(R.id.login_activity_back_btn);
		if (btnBack!=null){
			btnBack.setOnClickListener(new GetPasswordBackListener(this));
		}
		Button btnSubmit = (Button)this.findViewById(R.id.getpassword_activity_commit_btn);
		EditText etMail = (EditText)
				             this.findViewById(R.id.getpassword_activity_mail_et);
		if (btnSubmit!=null){
			// The listener is created only if the button exists. It receives the mail EditText
			// itself, not its text, so it can read whatever is typed when the button is clicked.
			btnSubmit.setOnClickListener(new GetPasswordSubmitListener(this,etMail));
		}
	}

}
