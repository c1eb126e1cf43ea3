/*
 * Screen for typing a custom currency name, capped at five characters. buildView inflates the
 * layout, applies the length limit and wires cancel and confirm listeners, each of which receives
 * the text field. submitCurrency runs the save task on a new thread given this activity. The
 * handler field is created at construction with a reference back to this activity.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

public class ChargeCurrencyCustomActivity extends Activity{
	/**
	 * Passed to InputFilter.LengthFilter, so typing or pasting stops at five characters.
	 */
	private int maxLength = 5;
	PopupWindow popupWindow;
	
	BbtApplication app = null;
	
	private LinearLayout contentLayout;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ChargeCurrencyCustomSaveHandler(this);
	
	private LinearLayout buildView(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		LinearLayout rl = (LinearLayout)mInflater.inflate(R.layout.activity_charge_currencycustom,null);
		// The inflated layout replaces the placeholder built just above, and it is what the
		// activity displays.
		contentLayout = rl;
		
		EditText et = (EditText)rl.findViewById(R.id.charge_currencycustom_edittext);
		if(et != null){
			et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength) });
		}
		
		Button btn1 = (Button)contentLayout.findViewById(R.id.charge_currencycustom_title_btn_cancel);
		if(btn1 != null){
			btn1.setOnClickListener(new ChargeCurrencyCustomBackClickListener(this,et));
		}
		Button btn2 = (Button)contentLayout.findViewById(R.id.charge_currencycustom_title_btn_confirm);
		if(btn2 != null){
			btn2.setOnClickListener(new ChargeCurrencyCustomConfirmClickListener(this,et));
		}
		
		return contentLayout;
	}
	
	final void submitCurrency(final String planCurrency){
		new Thread(new ChargeCurrencyCustomSaveTask(this,planCurrency)).start();
	}
	
	/**
	 * Toast.makeText needs a looper thread, so this must be called from the UI thread, not from
	 * the save thread directly.
	 */
	final void showToast(String message){
		Toast toast = Toast.makeText(this,message,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		
		super.onCreate(savedInstanceState);
		
		contentLayout = this.buildView();
		
		this.setContentView(contentLayout);
	}
}
