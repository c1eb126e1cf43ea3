/*
 * Edits one charge of a trip plan, either creating it (editMode 1) or updating an existing one
 * (editMode 2), from a ChargeEditInfo passed in the launching intent. onCreate derives the
 * original date label, item and amount. buildContentView shows these and wires the title and
 * bottom buttons, the date field and the input watchers to listener classes that are given this
 * activity. The original* fields are the baseline that isChanged compares against, and the date
 * popup fills the date field from the plan's list of days. Saving goes through updateCharge or
 * createCharge, which run a task on a new thread; saveHandler and updateHandler are built with
 * this activity when it is constructed.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bbt.wheel.widget.WheelView;

import com.lornetec.triplist.ChargeEditInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChargeEditActivity extends Activity {
	
	LinearLayout rootLayout;
	BbtApplication app = null;
	ChargeEditInfo chargeEditInfo;
	ArrayList<ChargeEditInfo> chargeInfoList;
	int editMode;
	private String originalDate = "";
	private String originalItem = "";
	private String originalAmount = "";
	PopupWindow saveRemindPopup;
	PopupWindow dateSetPopup;
	
	/**
	 * With no network only a toast is shown and nothing is sent. Otherwise the update task runs on
	 * its own thread, so this method returns at once and yields no result.
	 */
	final void updateCharge(String planSid,String costId,String dayth,String item,String amount,boolean isFinish){
		if (!app.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.main_activity_notconnecttip));
		} else {
			new Thread(new ChargeEditUpdateTask(ChargeEditActivity.this,planSid,costId,dayth,item,amount,isFinish)).start();
		}
	}
	/**
	 * Same flow as updateCharge, but it takes no costId, because the charge does not exist yet.
	 */
	final void createCharge(String planSid,String dayth,String item,String amount,boolean isFinish){
		if (!app.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.main_activity_notconnecttip));
		} else {
			new Thread(new ChargeEditCreateTask(ChargeEditActivity.this,planSid,dayth,item,amount,isFinish)).start();
		}
	}
	
	/**
	 * Returns true as soon as the date label, item or amount text differs from the value captured
	 * in onCreate. The comparison is exact, so an added space counts as a change. In create mode
	 * originalItem and originalAmount stay empty, so any typed text counts.
	 */
	final boolean isChanged(TextView editDate,EditText editItem,EditText editAmount){
		boolean isChanged = false;
		if (!editDate.getText().toString().equals(originalDate)){
			isChanged = true;
		}
		else{
			if(!editItem.getText().toString().equals(originalItem)){
				isChanged = true;
			}
			else{
				if(!editAmount.getText().toString().equals(originalAmount)){
					isChanged = true;
				}
			}
		}
		return isChanged;
	}
	
	private LinearLayout buildContentView(){
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		rootLayout = new LinearLayout(ChargeEditActivity.this);		
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        rootLayout = (LinearLayout)layoutInflater.inflate(R.layout.activity_charge_edit, null);
        TextView titleText = (TextView)rootLayout.findViewById(R.id.charge_edit_title_text);
        if (titleText != null){
        	// Mode 1 gets the create title; every other mode, including 2, gets the update title.
        	if (editMode == 1){
        		titleText.setText(getResources().getString(R.string.charge_edit_activity_title_create));
        	}
        	else{
        		titleText.setText(getResources().getString(R.string.charge_edit_activity_title_update));
        	}
        }
        Button title_btn_cancel = (Button) rootLayout.findViewById(R.id.charge_edit_title_btn_cancel);
		if (title_btn_cancel != null) {
			title_btn_cancel.setOnClickListener(new ChargeEditSaveCheckClickListener(this));		
		}
		Button title_btn_confirm = (Button) rootLayout.findViewById(R.id.charge_edit_title_btn_confirm);
		if (title_btn_confirm != null) {			
			title_btn_confirm.setOnClickListener(new ChargeEditConfirmClickListener(this));		
		}
		Button showlist_btn_confirm = (Button) rootLayout.findViewById(R.id.charge_edit_btn_showlist);
		if (showlist_btn_confirm != null) {
			showlist_btn_confirm.setOnClickListener(new ChargeEditFinishClickListener(this));		
		}
		Button next_btn_confirm = (Button) rootLayout.findViewById(R.id.charge_edit_btn_next);
		if (next_btn_confirm != null) {			
			next_btn_confirm.setOnClickListener(new ChargeEditNextClickListener(this));		
		}
		TextView editDate = (TextView) rootLayout.findViewById(R.id.charge_edit_line1_date);
		if (editDate != null) {			
			editDate.setOnClickListener(new ChargeEditDateClickListener(this));
			// The date label is filled in both modes, while item and amount are prefilled only in
			// mode 2.
			editDate.setText(originalDate);
		}
		EditText editItem = (EditText) rootLayout.findViewById(R.id.charge_edit_line2_item);
		if (editItem != null) {
			// Input is capped at 12 characters for the item and at 11 for the amount.
			editItem.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			editItem.addTextChangedListener(new ItemTextWatcher(this, editItem));
			if (editMode==2){
				editItem.setText(originalItem);
			}
		}
		EditText editAmount = (EditText) rootLayout.findViewById(R.id.charge_edit_line3_amount);
		if (editAmount != null) {
			editAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			editAmount.setHint(getResources().getString(R.string.charge_edit_activity_hint_amount));
			// Accepts unsigned digits with a decimal point, so no minus sign can be typed.
			editAmount.setKeyListener(new DigitsKeyListener(false,true));
			editAmount.addTextChangedListener(new MoneyTextWatcher(this, editAmount));
			if (editMode==2){
				editAmount.setText(originalAmount);
			}
		}
		return rootLayout;
	}
	/**
	 * Completes a partly typed decimal: null, empty or "." gives "0.00", ".5" gives "0.5", "12."
	 * gives "12.0", and "3" is returned unchanged.
	 */
	final String formatAmount(String amount) {
		String result = "";
		if (amount == null || amount.length() == 0
				|| amount.equals(".")) {
			result = "0.00";
		} else {
			result = amount;
			if (result.indexOf(".") == 0) {
				result = "0" + result;
			}
			String lastWord = result.substring(result.length() - 1);
			if (lastWord.equals(".")) {
				result = result + "0";
			}
		}
		return result;
	}
	final void showToast(String values){
		Toast toast = Toast.makeText(this, values,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Parses with the Date(String) constructor and prints month and day in the "MM月dd日" pattern. A
	 * null, empty or unparsable input yields an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDate(String date){
		String result = "";
		if (date != null && date.length() != 0){
			try{
				Date aDate = new Date(date);
				SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
				result = df.format(aDate);
			}
			catch(Exception ex){}
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			// the returned currency is read but not used here
			data.getStringExtra("currencycustom");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window feature is requested before super.onCreate and setContentView, because the
		// platform only accepts it before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		chargeEditInfo = new ChargeEditInfo();
		chargeEditInfo = (ChargeEditInfo)intent.getSerializableExtra("ChargeEditInfo");
		// Edit mode and, in mode 2 only, the full charge list both come from intent extras.
		editMode = chargeEditInfo.getEditMode();
		if (editMode == 2){
			chargeInfoList = (ArrayList) intent.getSerializableExtra("ChargeEditInfoList");
		}
		// Builds "第" + dayth + "天 " + formatted date + " " + weekday from the date at dayIndex;
		// for example, dayth 3 gives a label starting "第3天 ". showDatePicker later matches the
		// part before the first space against its wheel entries.
		originalDate = "第"+chargeEditInfo.getDayth()+"天 "+formatDate(chargeEditInfo.getDates().get(chargeEditInfo.getDayIndex()))+" "+getWeekday(chargeEditInfo.getDates().get(chargeEditInfo.getDayIndex()));
		if (editMode == 2){
			originalItem = chargeEditInfo.getName();
			originalAmount = chargeEditInfo.getMoney();
		}
		rootLayout = buildContentView();
		setContentView(rootLayout);
	}
	
	@SuppressLint("HandlerLeak")
	Handler saveHandler = new ChargeEditSaveHandler(this);
	@SuppressLint("HandlerLeak")
    Handler updateHandler = new ChargeEditUpdateHandler(this);
    public void showSaveRemindPopup(){
    	LayoutInflater inflater = getLayoutInflater();
    	final View saveRemindPopupWindow = inflater.inflate(R.layout.chargeeditsaveremind, null);
   
		Button title_btn_confirm = (Button) saveRemindPopupWindow.findViewById(R.id.charge_edit_saveremind_btn_save);
		if (title_btn_confirm != null) {			
			title_btn_confirm.setOnClickListener(new ChargeEditSaveClickListener(this));		
		}
		
		Button btn_withoutsave = (Button) saveRemindPopupWindow.findViewById(R.id.charge_edit_saveremind_btn_withoutsave);
		if (btn_withoutsave != null) {
			btn_withoutsave.setOnClickListener(new ChargeEditCancelClickListener(this));		
		}
		// The popup wraps its content. Because it is focusable, it takes key and touch input while
		// shown. Each call builds a new popup and stores it in saveRemindPopup.
		saveRemindPopup = new PopupWindow(saveRemindPopupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		saveRemindPopup.setFocusable(true);  
		saveRemindPopup.showAtLocation((View) findViewById(R.id.charge_edit_ll_rootforshowpopwin), Gravity.CENTER, 0, 0);
    }
    public void showDatePicker(View v,TextView editDate){
    	 // The wheel text size follows the screen width in pixels: above 480 gives 40, 321 to 480
    	 // gives 30, 241 to 320 gives 20, and 240 or less gives 18. For example, a width of 400
    	 // gives 30.
    	 int screenwidthchar = getWindowManager().getDefaultDisplay().getWidth();
  	 	 int wheelsize = 40;
  		 if(screenwidthchar <=480 && screenwidthchar > 320 )
  			wheelsize = 30;
  		 else if(screenwidthchar <=320 && screenwidthchar > 240)
  			wheelsize = 20;
  		else if(screenwidthchar <=240)
  			wheelsize = 18;
    	 LayoutInflater inflater = getLayoutInflater();
    	 View dateView= inflater.inflate(R.layout.activity_charge_date_set, null, false);
    	 dateSetPopup = new PopupWindow(dateView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,true);
    	 
    	 WheelView wheel = (WheelView) dateView.findViewById(R.id.charge_setdate_date);
    	 wheel.setTEXT_SIZE(wheelsize);
    	 wheel.setCyclic(true);
    	 ArrayList<String> dates = new ArrayList<String>();
         // Each wheel entry takes the same "第N天 date weekday" shape as originalDate, with N taken
         // from getDayNumbers at the same index as getDates.
         for (int i=0;i<chargeEditInfo.getDates().size();i++){
        	 String currentday = chargeEditInfo.getDates().get(i);
        	 String currentdate = chargeEditInfo.getDayNumbers().get(i)+"天 "+formatDate(currentday)+" "+getWeekday(currentday);
        	 dates.add("第"+currentdate);
         }
         bbt.wheel.widget.ListWheelAdapter adapter = new bbt.wheel.widget.ListWheelAdapter(dates);
         wheel.setAdapter(adapter);
         String selecteddate = editDate.getText().toString();
         if (!selecteddate.equals("")){
        	 for (int i=0;i<dates.size();i++){
        		 // Matches on the text before the first space, such as "第3天". The leading "第"
        		 // keeps "第3天" from matching "第13天". The first matching entry is selected; if none
        		 // match, the wheel keeps its default item.
        		 if (dates.get(i).indexOf(selecteddate.substring(0,selecteddate.indexOf(" ")))>-1){
        			 wheel.setCurrentItem(i);
        			 break;
        		 }
        	 }
         }
         else{
        	 // An empty date field selects the first day.
        	 wheel.setCurrentItem(0);
         }
         ImageButton btnCancel=(ImageButton)dateView.findViewById(R.id.charge_setdate_btn_cancel);
         btnCancel.setOnClickListener(new ChargeEditDismissClickListener(this));
         ImageButton btnConfirm=(ImageButton)dateView.findViewById(R.id.charge_setdate_btn_confirm);
         btnConfirm.setOnClickListener(new ChargeEditWheelConfirmClickListener(this,wheel,editDate));
         // An empty background drawable together with setOutsideTouchable lets a touch outside the
         // popup dismiss it.
         dateSetPopup.setBackgroundDrawable(new BitmapDrawable());
         dateSetPopup.setOutsideTouchable(true);
         dateSetPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, to the labels 周日
     * through 周六. A null, empty or unparsable date leaves the result empty, because both try
     * blocks swallow their failures.
     */
    public String getWeekday(String date){
	    
		String result = "";
		if (date != null && date.length() != 0){
			Date aDate = null;
			try{
				aDate = new Date(date);
		    }
			catch(Exception ex){}
			try{
				Calendar c = Calendar.getInstance();
			    c.setTime(aDate);
			    int day_of_week = c.get(Calendar.DAY_OF_WEEK);
			    switch (day_of_week) {
				case 1:
					result = "周日";
					break;
				case 2:
					result = "周一";
					break;
				case 3:
					result = "周二";
					break;
				case 4:
					result = "周三";
					break;
				case 5:
					result = "周四";
					break;
				case 6:
					result = "周五";
					break;
				case 7:
					result = "周六";
					break;
				}
			}catch(Exception ex){}
		}
		return result;
	}
}
