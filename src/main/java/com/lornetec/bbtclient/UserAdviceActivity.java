/*
 * Collects a feedback text and an email address, which are sent through AdviceSendClickListener.
 * onCreate limits the feedback to 500 characters and forces the soft keyboard open on that field.
 * The back button uses HideKeyboardClickListener, and a rightward swipe of more than 100 pixels
 * hides the keyboard before finishing. AdviceResultHandler is bound to this activity as its
 * handler.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class UserAdviceActivity extends Activity {

    BbtApplication app = null;

    EditText adviceEdit = null;
    EditText emailEdit = null;

    String submitResponse = "";

    private int touchDownX = 0;

    /**
     * Pixels of rightward travel needed to close the screen.
     */
    private int minSwipeDistance = 100;

    final void showToast(String msg) {
        Toast toast = Toast.makeText(UserAdviceActivity.this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new AdviceResultHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int swipeDistance = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();

                break;
            case MotionEvent.ACTION_UP:
                // For example, down at x 20 and up at x 150 give 130, which is over 100, so the
                // keyboard is hidden and the screen closes.
                swipeDistance = ((int) event.getX()) - touchDownX;
                // 向右滑动超过阈值时关闭页面
                if (swipeDistance > minSwipeDistance) {
                    // Any failure while hiding the keyboard is ignored, so the screen still
                    // closes.
                    try { //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(adviceEdit.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    finish();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (BbtApplication) getApplication();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_advice);

        adviceEdit = (EditText) findViewById(R.id.advice_activity_advice_et);
        // Caps the feedback at 500 characters, and longer input is cut off.
        adviceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        //弹出软键盘
        adviceEdit.setFocusable(true);
        adviceEdit.setFocusableInTouchMode(true);
        adviceEdit.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both calls are made with SHOW_FORCED to open the keyboard as soon as the screen starts.
        inputManager.showSoftInput(adviceEdit, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        emailEdit = (EditText) findViewById(R.id.advice_activity_email_et);

        Button btnBack = (Button) findViewById(R.id.advice_title_btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new HideKeyboardClickListener(this));
        }

        Button btnOk = (Button) findViewById(R.id.advice_title_btn_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(new AdviceSendClickListener(this));
        }
    }
}
