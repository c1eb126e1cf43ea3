/*
 * Confirmation screen shown after a password request. It shows an underlined text that opens mail
 * through GetPasswordCommitGoMailListener, and a tip whose tap goes to a close listener. The same
 * rightward swipe of more than 50 pixels finishes the activity, as in the password entry screen.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GetPasswordCommitActivity extends Activity {

	/** 用来记录手指按下时的横坐标。*/
	private int touchDownX = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		  // Works the same way as the password screen: the x position is stored on down, and on up
		  // a rightward move of more than 50 pixels finishes the activity.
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

		  return false;
	}
	

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_password_commit);
		Button btnBack = (Button)this.findViewById(R.id.getpasswordcommit_activity_back_btn);
		if (btnBack!=null){
			btnBack.setOnClickListener(new GetPasswordCommitBackListener(this));
		}
		TextView tvGo = (TextView)
				this.findViewById(R.id.getpasswordcommit_activity_go_tv);
		if (tvGo!=null){
			String str = this.getResources()
					.getString(R.string.getpasswordcommit_activity_gomail);			
			// The resource string is wrapped in <u> and passed through Html.fromHtml, so it is
			// drawn underlined like a link. Any markup characters in the string would also be read
			// as HTML.
			tvGo.setText(Html.fromHtml("<u>"+str+"</u>"));
			tvGo.setOnClickListener(new GetPasswordCommitGoMailListener(this));
		}
		TextView tvTip = (TextView)this.findViewById(R.id.getpasswordcommit_activity_tip_tv);
		if (tvTip !=null){
			// A tap on the tip text is handled by the close listener, which is given this
			// activity.
			tvTip.setOnClickListener(new GetPasswordCommitCloseListener(this));
		}
	}

}
