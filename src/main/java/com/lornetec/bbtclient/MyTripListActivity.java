/*
 * Shows the trip plan currently selected in the application as a side-menu screen whose content is
 * an expandable list of days. onCreate shows a waiting layout, and loadTrips starts
 * MyTripRefreshTask on a worker thread. loadTripImages reads the cached plan file, parses it into
 * tripList and attaches cached cover bitmaps, and initContent then builds the side menu and list
 * from that tripList. Popups switch plans, open cost and baggage actions, jump to a day, or pick a
 * day's date on three wheels. Sort and memo results rebuild through the waiting layout and a
 * worker thread; tripList, tripMenuLayout and the popup flags are shared across these paths.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbt.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTripListActivity extends Activity{
	
	/**
	 * Adapter for tripExpList, built in createTripListView from tripList with tripMenuLayout as
	 * its callback.
	 */
	com.lornetec.triplist.TripListAdapter2 tripAdapter;
	
    private LinearLayout tripListView;
    
    private ImageView moreButton=null;
    private TextView tripNameText=null;
    
    private String dataPath="";
	
	ExpandableListView tripExpList;
	
	/**
	 * Root view set by initContent; loadTrips nulls it until it is rebuilt, so dispatchKeyEvent,
	 * onCreateOptionsMenu and onResume check for null before using it.
	 */
	com.lornetec.triplist.SideMenuLayout tripMenuLayout;
	
	BbtApplication app=null;
	
	/**
	 * Parsed days of the current plan: set by loadTripImages, cleared by loadTrips, replaced from
	 * app.currentPlanDays on a sort result, and published to app.currentPlanDays by initContent.
	 */
	ArrayList<com.lornetec.triplist.TripPlanDetail> tripList;
	int lastIndex=-1;
	
	/**
	 * Set when the cost popup or the day-jump popup opens; dispatchTouchEvent clears both and
	 * swallows one touch while either is set.
	 */
	boolean costPopupOpen=false;
	boolean datePopupOpen=false;
	
	RelativeLayout dockBar;
	TextView dockOrderText;
	TextView dockDateText;
	
	PopupWindow costPopup=null;
	PopupWindow datePopup;
	
	@SuppressLint("HandlerLeak") Handler loadHandler=new MyTripHandler(this);
	@SuppressLint("HandlerLeak") Handler updateHandler=new MyTripListHandler(this);
	
	/**
	 * 读取本地行程数据并加载图片
	 */
	final void loadTripImages(){
		// The cache path is <cacheDir>/beibaotudata/<plan sid>/plansdetail.data; a null or empty
		// file leaves tripList as it was.
		dataPath=app.cacheDir+"/"+"beibaotudata"+"/"+app.currentPlan.getSid()+"/"+"plansdetail.data";
		String contents=com.lornetec.triplist.PlanCache.readFileText(dataPath);
		if(contents!=null&&contents.length()!=0){
			// The intrinsic sizes of these two placeholder drawables are the target sizes for the
			// scaled covers.
			Drawable smallDrawable=this.getResources().getDrawable(R.drawable.mytriplist_trip_pic1);
			int smallWidth=smallDrawable.getIntrinsicWidth();
			int smallHeight=smallDrawable.getIntrinsicHeight();
			
			Drawable bigDrawable=this.getResources().getDrawable(R.drawable.mytriplist_trip_pic2);
			int bigWidth=bigDrawable.getIntrinsicWidth();
			int bigHeight=bigDrawable.getIntrinsicHeight();
			
			tripList=com.lornetec.triplist.PlanCache.parseDays(contents,app);
			if(tripList!=null){
				for(int i=0;i<tripList.size();i++){
					ArrayList travelList=tripList.get(i).getPhotos();
					if(travelList!=null){
						for(int j=0;j<travelList.size();j++){
							ArrayList planList=((com.lornetec.triplist.TravelInfo)travelList.get(j)).getPhotos();
							if(planList!=null){
								for(int k=0;k<planList.size();k++){
									// Only plans with a non-empty small image URL get paths; files
									// are named by day, travel and plan index, so day 0, travel 2,
									// plan 1 maps to small/0_2_1.png and big/0_2_1.png.
									if(((com.lornetec.triplist.PlanInfo)planList.get(k)).getSmallImageUrl().length()>0){
										String smallPicPath=app.cacheDir+"/"+"beibaotudata"+"/"+app.currentPlan.getSid()+"/small/"+i+"_"+j+"_"+k+".png";
										String bigPicPath=app.cacheDir+"/"+"beibaotudata"+"/"+app.currentPlan.getSid()+"/big/"+i+"_"+j+"_"+k+".png";
										((com.lornetec.triplist.PlanInfo)planList.get(k)).setSmallImagePath(smallPicPath);
										((com.lornetec.triplist.PlanInfo)planList.get(k)).setBigImagePath(bigPicPath);
										
										((com.lornetec.triplist.PlanInfo)planList.get(k)).setCoverBitmap(com.lornetec.triplist.PlanCache.loadBitmap(smallPicPath));
										// A cover that loaded is rescaled to the pic1 size when
										// its travel has exactly one plan and to the pic2 size
										// otherwise; a cover that did not load is left as
										// loadBitmap returned it.
										if(((com.lornetec.triplist.PlanInfo)planList.get(k)).getCoverBitmap()!=null){
											if(planList.size()==1){
												((com.lornetec.triplist.PlanInfo)planList.get(k)).setCoverBitmap(Bitmap.createScaledBitmap(((com.lornetec.triplist.PlanInfo)planList.get(k)).getCoverBitmap(), smallWidth, smallHeight, false));
											}else{
												((com.lornetec.triplist.PlanInfo)planList.get(k)).setCoverBitmap(Bitmap.createScaledBitmap(((com.lornetec.triplist.PlanInfo)planList.get(k)).getCoverBitmap(), bigWidth, bigHeight, false));
											}
										}										
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	//显示浮动消费菜单
	void showCostBagPopup(View anchor){
		// Marked open first so dispatchTouchEvent swallows the next touch delivered to the
		// activity.
		costPopupOpen=true;
		View contentView=this.getLayoutInflater().inflate(R.layout.mytrip_cost_bag, null);
		costPopup=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout reviewSpend=(LinearLayout)contentView.findViewById(R.id.costbage_ll_list1);
		reviewSpend.setOnClickListener(new ChargeListClickListener(this));
		
		LinearLayout reviewBaggage=(LinearLayout)contentView.findViewById(R.id.costbage_ll_list2);
		reviewBaggage.setOnClickListener(new BaggageListClickListener(this));
		
		LinearLayout reviewAddress=(LinearLayout)contentView.findViewById(R.id.costbage_ll_list3);
		reviewAddress.setOnClickListener(new SortPositionClickListener(this));
		
		LinearLayout reviewWeibo=(LinearLayout)contentView.findViewById(R.id.costbage_ll_list4);
		reviewWeibo.setOnClickListener(new ShareClickListener(this));
		
		// The background drawable together with outside touchability lets a touch outside the
		// popup dismiss it.
		costPopup.setBackgroundDrawable(new BitmapDrawable());
		costPopup.setOutsideTouchable(true);
		costPopup.showAsDropDown(anchor, 0,0);
	}
	
	//初始化界面
	final void initContent(){
		app.currentPlanDays=tripList;
		// The side menu is created before createTripListView runs because the list adapter takes
		// tripMenuLayout as its callback.
		tripMenuLayout=new com.lornetec.triplist.SideMenuLayout(this);
		tripMenuLayout.setApplication(app);
		LinearLayout originalView=createRightMenu();
		LinearLayout refreshView=createTripListView();
		tripMenuLayout.setMenuView(originalView,this);
		tripMenuLayout.setContentLayout(refreshView);
		setContentView(tripMenuLayout);
	}
	
	void showChangeTripPopup(View anchor){
		// With fewer than two plans there is nothing to switch to, so no popup appears.
		if(app.myPlans==null||app.myPlans.size()<=1)return;
		View contentView=this.getLayoutInflater().inflate(R.layout.changetriplist,null);
		ListView itemListView=(ListView)contentView.findViewById(R.id.mytriplist_changetriplist);
		List name=new ArrayList();
		int currentId=0;
		// The current plan is found by name, so with duplicate names the last match is
		// highlighted, and if no name matches, row 0 is.
		for(int i=0;i<app.myPlans.size();i++){
			if(app.myPlans.get(i).getName().equals(app.currentPlan.getName())){
				currentId=i;
			}
			name.add(app.myPlans.get(i).getName());
		}
		StringListAdapter itemAdapter=new StringListAdapter(this,name,currentId);
		itemListView.setAdapter(itemAdapter);
		itemListView.setItemsCanFocus(false);
		
		// More than six plans caps the list at six times the first row's measured height, e.g. a
		// 60 px row gives 360 px; otherwise the list wraps its content.
		if(app.myPlans.size()>6){
			View listItem=itemAdapter.getView(0, null,itemListView);
			listItem.measure(0, 0);
			android.view.ViewGroup.LayoutParams params1=itemListView.getLayoutParams();
			int totalHeight=listItem.getMeasuredHeight();
			params1.height=totalHeight*6;
			itemListView.setLayoutParams(params1);
		}
		// The popup spans the display width less 100 px; the x offset below places its left edge
		// 50 px from the left of the anchor's parent.
		PopupWindow itemPopup=new PopupWindow(contentView,this.getWindowManager().getDefaultDisplay().getWidth()-100,ViewGroup.LayoutParams.WRAP_CONTENT);
		itemListView.setOnItemClickListener(new PlanItemClickListener(this,itemPopup));
		Button editButton=(Button)contentView.findViewById(R.id.mytriplist_changetriplist_editbtn);
		if(editButton!=null){
			editButton.setOnClickListener(new EditPlanNameClickListener(this,itemPopup));
		}
		itemPopup.setBackgroundDrawable(new BitmapDrawable());
		itemPopup.setOutsideTouchable(true);
		itemPopup.showAsDropDown(anchor,50-anchor.getLeft(),0);
		// Focusability is set after showing, so update() is needed to apply it.
		itemPopup.setFocusable(true);
		itemPopup.update();
	}
	
	final void loadTrips(){//加载行程
		// Clearing these before the worker starts makes key, menu and resume handling skip the
		// side menu until initContent rebuilds it.
		tripList=null;
		tripMenuLayout=null;
		new Thread(new MyTripRefreshTask(this)).start();
	}
	
	private LinearLayout createRightMenu(){
        LayoutInflater li=LayoutInflater.from(this);      
        LinearLayout originalView=new LinearLayout(this);
        originalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout created above is replaced by the inflated rightsplitmenu view, and that
        // inflated view is what gets returned.
        originalView=(LinearLayout)li.inflate(R.layout.rightsplitmenu, null);
        return originalView;
	}
	
	private LinearLayout createTripListView(){
        LayoutInflater li=LayoutInflater.from(this);       
        tripListView=new LinearLayout(this);
        tripListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tripListView=(LinearLayout)li.inflate(R.layout.activity_my_trip_list, null);
        
        ImageButton leftButton=(ImageButton)tripListView.findViewById(R.id.mytriplist_title_btn_show);
        if(leftButton!=null){
        	leftButton.setOnClickListener(new MyTripEditToggleListener(this));
        }
        moreButton=(ImageView)tripListView.findViewById(R.id.mytriplist_title_btn_more);
        if(moreButton!=null){
        	moreButton.setOnClickListener(new MyTripToolbarClickListener(this));
        }
        
        tripNameText=(TextView)tripListView.findViewById(R.id.mytriplist_title_et_tripname);
        if(tripNameText!=null){
        	String tempStr=app.currentPlan.getName();
        	// The title's maximum width is the window width less 66 dp and both title icon widths;
        	// e.g. 480 px at density 1.5 leaves 381 px before the icon widths are subtracted.
        	int windowWidth=this.getWindowManager().getDefaultDisplay().getWidth();
        	float density=this.getResources().getDisplayMetrics().density;
        	int mathWidth=windowWidth-(int)(66*density);
        	tripNameText.setMaxWidth(mathWidth-leftButton.getDrawable().getIntrinsicWidth()-moreButton.getDrawable().getIntrinsicWidth());
        	tripNameText.setText(tempStr);
        	// Names longer than six characters request focus.
        	if(tempStr.length()>6)tripNameText.requestFocus();
        }
        
        LinearLayout nameLayout=(LinearLayout)tripListView.findViewById(R.id.mytriplist_title_tripnamell);
        if(nameLayout!=null){
        	nameLayout.setOnClickListener(new MyTripViewClickListener(this));
        }
        tripExpList=(ExpandableListView)tripListView.findViewById(R.id.showTripExpListView);
        tripExpList.setGroupIndicator(null);
        tripAdapter=new com.lornetec.triplist.TripListAdapter2(this,tripList,app);
        tripAdapter.setCallback(tripMenuLayout);

        tripExpList.setAdapter(tripAdapter);
        tripExpList.setDivider(null);
        tripExpList.setOnChildClickListener(new MyTripChildClickListener(this));
        tripExpList.setOnGroupClickListener(new MyTripGroupClickListener(this));
        // Every day group starts expanded; a null tripList expands nothing.
        if(tripList!=null){
        	for(int i=0;i<tripList.size();i++){
        		tripExpList.expandGroup(i);
        	}
        }
        
        // The dock bar and its two texts are kept in fields for use after this method returns.
        dockBar=(RelativeLayout)tripListView.findViewById(R.id.tripListHeadDockBar);
        dockOrderText=(TextView)tripListView.findViewById(R.id.dockbar_head_triporder);
        dockDateText=(TextView)tripListView.findViewById(R.id.dockbar_head_showdate);
        
        tripExpList.setOnScrollListener(new MyTripScrollListener(this));
        
        return tripListView;
	}
	
	/**
	 * 获取指定月的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public int getDaysInMonth(int year, int month) {
		// February gets 29 days whenever the year divides by 4 (2024 gives 29, 2023 gives 28);
		// April, June, September and November get 30; every other month number, including values
		// outside 1 to 12, gets 31.
		if (month == 2)return ((year % 4) == 0) ? 29 : 28;
		else if ((month == 4) || (month == 6) || (month == 9) || (month == 11))return 30;
		else return 31;
	}
	
	/**
	 * 格式化输入的日期值
	 * @param input
	 * @return
	 */
	@SuppressLint("SimpleDateFormat") public String formatDate(String input){
		String result;
		result="";
		try{
			// Input is parsed with the Date(String) constructor and printed as month and day, e.g.
			// March 5 gives "03月05日"; null, empty or unparseable input gives "".
			if(input==null||input.length()==0)return result;
			Date time=new Date(input);
			SimpleDateFormat format=new SimpleDateFormat("MM月dd日");
			result=format.format(time);
		}catch(Exception e){
			result="";
		}
		return result;
	}
	
	public void selectGroup(int group){
		tripExpList.setSelectedGroup(group);
	}
	
	/**
	 * 显示日期选择器
	 * @param target
	 * @param group
	 * @param viewOwn
	 */
	public void showDatePicker(View target,final int group,final TextView viewOwn){
		final WheelView yearView;
		final WheelView monthView;
		final WheelView dayView;
		
		int textSize,additionHeight,additionSpace,labelOffset;
		int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		// Widths from 321 to 480 px use text size 40, 241 to 320 use 30, 240 or less use 18 with
		// tighter spacing, and wider screens use 50.
		if(screenWidth<=480&&screenWidth>320){//480*800
			additionSpace=10;
			additionHeight=15;
			textSize=40;
			labelOffset=8;
		}
		else if(screenWidth<=320&&screenWidth>240){//320*480
			additionSpace=10;
			additionHeight=15;
			textSize=30;
			labelOffset=8;
		}
		else if(screenWidth<=240){//240*320
			additionSpace=1;
			additionHeight=12;
			textSize=18;
			labelOffset=1;
		}
		else{
			additionSpace=10;
			additionHeight=15;
			textSize=50;
			labelOffset=8;
		}
		
		View pickerContent=this.getLayoutInflater().inflate(R.layout.activity_trip_date_set, null,false);
		datePopup=new PopupWindow(pickerContent,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		yearView=(WheelView)pickerContent.findViewById(R.id.trip_setdate_year);
		yearView.setTEXT_SIZE(textSize);
		yearView.setADDITIONAL_ITEM_HEIGHT(additionHeight);
		yearView.setADDITIONAL_ITEMS_SPACE(additionSpace);
		yearView.setLABEL_OFFSET(labelOffset);
		Calendar current=Calendar.getInstance();
		
		// The day's getCurrency value is read as the date to preselect; when it is null or empty,
		// the picker starts at today.
		String tempStr=tripList.get(group).getCurrency();
		if(tempStr!=null&&tempStr.length()>0){
			current.setTime(new Date(tempStr));
		}
		
		// The year wheel covers 2010 to 2030, so a year's item index is the year minus 2010, e.g.
		// 2015 gives 5.
		yearView.setAdapter(new bbt.wheel.widget.NumericWheelAdapter(2010,2030,"%04d"));
		yearView.setLabel(this.getResources().getString(R.string.mytriplist_activity_setdate_year));
		yearView.setCyclic(true);
		
		monthView=(WheelView)pickerContent.findViewById(R.id.trip_setdate_month);
		monthView.setTEXT_SIZE(textSize);
		monthView.setADDITIONAL_ITEM_HEIGHT(additionHeight);
		monthView.setADDITIONAL_ITEMS_SPACE(additionSpace);
		monthView.setLABEL_OFFSET(labelOffset);
		monthView.setAdapter(new bbt.wheel.widget.NumericWheelAdapter(1,12,"%02d"));
		monthView.setLabel(this.getResources().getString(R.string.mytriplist_activity_setdate_month));
		monthView.setCyclic(true);
		
		dayView=(WheelView)pickerContent.findViewById(R.id.trip_setdate_day);
		dayView.setTEXT_SIZE(textSize);
		dayView.setADDITIONAL_ITEM_HEIGHT(additionHeight);
		dayView.setADDITIONAL_ITEMS_SPACE(additionSpace);
		dayView.setLABEL_OFFSET(labelOffset);
		int curYear=current.get(Calendar.YEAR);
		int curMonth = current.get(Calendar.MONTH) + 1;
		int curDate = current.get(Calendar.DATE);
		// The day wheel's length follows the starting month, e.g. February 2024 gives 29 items.
		int monthDays=getDaysInMonth(curYear,curMonth);
		dayView.setAdapter( new bbt.wheel.widget.NumericWheelAdapter(1, monthDays,"%02d"));
		dayView.setLabel(this.getResources().getString(R.string.mytriplist_activity_setdate_day));
		dayView.setCyclic(true);
		// Wheel indices are zero-based, so month and date are shifted down by one, e.g. March 5
		// gives month item 2 and day item 4.
		yearView.setCurrentItem(curYear-2010);
		monthView.setCurrentItem(curMonth-1);
		dayView.setCurrentItem(curDate-1);
		
		// Only the year and month wheels get the change listener; they are the inputs to the day
		// count.
		DateWheelChangedListener changeListener=new DateWheelChangedListener(this,yearView,monthView,dayView);
		yearView.addChangingListener(changeListener);
		monthView.addChangingListener(changeListener);
		
		//回到今天
		ImageButton btnToday=(ImageButton)pickerContent.findViewById(R.id.trip_setdate_btnToday);
		btnToday.setOnClickListener(new ResetDateClickListener(this,yearView,monthView,dayView));
		
		//提交时间的改变
		ImageButton btnOK=(ImageButton)pickerContent.findViewById(R.id.trip_setdate_btnOK);
		btnOK.setOnClickListener(new DateConfirmClickListener(this,yearView,monthView,dayView,group,viewOwn));
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.setOutsideTouchable(true);
		datePopup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 获取日期对应的星期名称
	 * @param monthdayStr
	 * @return
	 */
	public String getWeekdayName(String monthdayStr){
		String result="";
		if(monthdayStr==null||monthdayStr.length()==0){
			return result;
		}
		Date date=null;
		try{
			// A parse failure leaves date null; any exception in the weekday lookup below also
			// leaves the result "".
			date=new Date(monthdayStr);
		}catch(Exception e){
			
		}
		try{
			Calendar c=Calendar.getInstance();  
	        c.setTime(date);  
	        switch(c.get(Calendar.DAY_OF_WEEK)) {  
	        case Calendar.SUNDAY:  
	        	result="周日";  
	        	break;  
	        case Calendar.MONDAY:  
	        	result="周一";  
	        	break;  
	        case Calendar.TUESDAY:  
	        	result="周二";  
	        	break;  
	        case Calendar.WEDNESDAY:  
	        	result="周三";  
	        	break;  
	        case Calendar.THURSDAY:  
	        	result="周四";  
	        	break;  
	        case Calendar.FRIDAY:  
	        	result="周五";  
	        	break;  
	        case Calendar.SATURDAY:  
	        	result="周六";  
	        	break; 
	        default:break;
	        }  
		}catch(Exception e){
			
		}
		
		return result;
	}
	
    public void openWriteMemo(int dayIndex){
    	// Request code 3 routes the result to onActivityResult, which reloads the list after the
    	// memo is written.
    	Intent intent = new Intent(this,WriteMemoActivity.class);
    	intent.putExtra("memoflag", "day");
    	intent.putExtra("dayindex", dayIndex);   
    	startActivityForResult(intent, 3);
    }

	@Override 
	public boolean dispatchKeyEvent(KeyEvent event){
		// Back closes an open side menu instead of leaving the screen.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if(tripMenuLayout!=null&&tripMenuLayout.isOpen){
				tripMenuLayout.close();
				return true;
			}else{
				return super.dispatchKeyEvent(event);
			}
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev){
		if(costPopupOpen||datePopupOpen){
			costPopupOpen=false;
			datePopupOpen=false;
			return true;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		if(resultCode == Activity.RESULT_OK){
			// Code 0 needs no action; code 1 refreshes the title and flags the plan list as
			// changed.
			if(requestCode==0){
				
			}else if(requestCode==1){
				tripNameText.setText(app.currentPlan.getName());
				app.myPlansChanged=true;
			}else if(requestCode==2){
				// Sorted days come back through app.currentPlanDays, which is cleared once taken;
				// the waiting layout shows while ReloadAfterSortRunnable runs.
				tripList=app.currentPlanDays;
				app.currentPlanDays=null;
				setContentView(R.layout.loaddatawaiting);
				new Thread(new ReloadAfterSortRunnable(this)).start();
			}else if(requestCode==3){//写备忘录返回后重新加载
				setContentView(R.layout.loaddatawaiting);
				new Thread(new ReloadAfterMemoRunnable(this)).start();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// requestWindowFeature must come before any content view is set, and app is fetched before
		// loadTrips because the loading path reads it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=(BbtApplication)getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddatawaiting);
		loadTrips();//加载行程详情
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu){
		// The menu key opens the side menu, and returning false means no options menu is shown.
		if(tripMenuLayout!=null&&!tripMenuLayout.isOpen)tripMenuLayout.open();
		return false;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(tripMenuLayout!=null)tripMenuLayout.refresh();
	}
	
	public void showTripDatePopWindow(View view){
		// No jump list is shown for fewer than two days.
		if(tripList==null||tripList.size()<=1)return;
		datePopupOpen=true;
		View contentView=LayoutInflater.from(this).inflate(R.layout.activity_mytriplist_set_plan, null);
		LinearLayout datePanel=(LinearLayout)contentView.findViewById(R.id.mytriplist_group_setdate_ll);
		// Height starts at 35 px and adds the measured heights of the first seven rows only, so
		// extra rows do not grow the popup; e.g. seven 40 px rows give 315 px. If nothing is
		// added, 100 px is used.
		int totalHeight=35;
		for(int i=0;i<tripList.size();i++){
			TextView dateText=new TextView(this);
			// Each row shows "第<budget>天", the formatted date and the status, separated by
			// full-width spaces.
			dateText.setText("第"+tripList.get(i).getBudget()+"天　"+formatDate(tripList.get(i).getCurrency())+"　"+tripList.get(i).getStatus());
			dateText.setPadding(5, 10, 5, 10);
			dateText.setTextSize(18);
			dateText.setSingleLine(true);
			dateText.setEllipsize(TextUtils.TruncateAt.END);
			dateText.setTextColor(Color.parseColor("#004D9D"));
			PickerOkClickListener curListener=new PickerOkClickListener(this,i);
			dateText.setOnClickListener(curListener);
			if(i<7){
				dateText.measure(0, 0);
				totalHeight+=dateText.getMeasuredHeight();
			}
			datePanel.addView(dateText);
		}
		if(totalHeight<=35)totalHeight=100;
		datePopup=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,totalHeight);
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.setOutsideTouchable(true);
		datePopup.showAsDropDown(view, 0,0);
	}
}
