/*
 * Shows a trip plan's days as an expandable list, filled from a cached JSON file under
 * app.cacheDir named after the viewed plan's sid. onCreate puts up a waiting layout, reads the
 * cache through loadPlans, and builds the real view with initPlanView when cached days exist or
 * when no usable network is present; with a usable network it also starts LoadPlanRunnable on a
 * background thread. For a logged-in user, initPlanView starts IsCollectRunnable, and the
 * collected flag it relates to chooses the store icon in the more menu. The more menu and the
 * day-picker popup pass this activity to their listeners. touchSkip and datePopupShown make
 * dispatchTouchEvent swallow a single touch.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanInfo;
import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TripListAdapter;
import com.lornetec.triplist.TripPlanDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewPlanInfoActivity extends Activity {
	BbtApplication app=null;
	/**
	 * Raw list of TripPlanDetail groups, one per list group; it stays null when loadPlans finds no
	 * usable data.
	 */
	ArrayList tripGroups;//旅行组信息
	ExpandableListView planList;
	RelativeLayout dockBar;
	TextView dateOrderView;
	TextView showDateView;
	PopupWindow successPopup;
	String planReply="";
	String dataFilePath="";
	/**
	 * Stays "-1" until loadPlans takes the first group's end date.
	 */
	String planUpdateTime="-1";
	int selectedIndex=-1;
	boolean collected=false;//用于判定页面保存的按钮是否亮起
	PopupWindow menuPopup=null;

	/**
	 * When either flag is set, dispatchTouchEvent consumes the next touch and clears both flags.
	 */
	boolean touchSkip=false;
	boolean datePopupShown=false;
	String collectReply="";
	/**
	 * Builds a new popup on each call. When collected is false, the store icon is swapped to
	 * costbag_icon6.
	 */
	void showMoreMenu(View anchorView) {
		LayoutInflater factory = getLayoutInflater();
		View view = factory.inflate(R.layout.hotplanpopmenu, null);

		menuPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout createLv = (LinearLayout) view
				.findViewById(R.id.costbage_ll_list1);
		createLv.setOnClickListener(new ChargeListNavClickListener(this));
		LinearLayout shareLv = (LinearLayout) view
				.findViewById(R.id.costbage_ll_list2);
		shareLv.setOnClickListener(new BaggageListFromPlanClickListener(this));

		LinearLayout showQrLv = (LinearLayout) view
				.findViewById(R.id.costbage_ll_list4);
		showQrLv.setOnClickListener(new ShareNavClickListener(this));
		// 收藏
		LinearLayout collectLv = (LinearLayout) view
				.findViewById(R.id.costbage_ll_list5);

		if (!collected) {
			ImageView imgView = (ImageView) view
					.findViewById(R.id.costbage_store_imageview);
			if (imgView != null) {
				imgView.setImageResource(R.drawable.costbag_icon6);
			}
		}
		collectLv.setOnClickListener(new ViewPlanInfoCollectClickListener(this));

		// A background drawable is set so that touches outside the popup can dismiss it.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setOutsideTouchable(true);
		menuPopup.showAsDropDown(anchorView, 0, 0);
	}
	/**
	 * Replaces the whole content view and can run more than once, from onCreate and from
	 * ViewPlanInfoLoadHandler. Each call asks again whether a logged-in user has collected the plan.
	 */
	final void initPlanView(){
		// The check runs on its own thread before the layout is replaced, so it can overlap the
		// view setup below.
		if(app.loggedIn){
			(new Thread(new IsCollectRunnable(this))).start();
		}
		setContentView(R.layout.activity_view_plan_info);
		Button backButton = (Button) findViewById(R.id.viewplaninfo_back_btn);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		ImageView moreView = (ImageView) findViewById(R.id.viewplaninfo_title_btn_more);
		if (moreView != null) {
			moreView.setOnClickListener(new ViewPlanInfoMoreClickListener(this));
		}		
		TextView titleView = (TextView) findViewById(R.id.viewplaninfo_title_et_tripname);
		if (titleView != null) {
			// Worked example: with a 720px screen, density 2 (margin 100), a back button 80 wide
			// and a more icon 60 wide, the title gets 720-80-60-100 = 480px.
			int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			int marginWidth = (int)(this.getResources().getDisplayMetrics().density * 50);
			int backBtnWidth = backButton.getBackground().getIntrinsicWidth();
			int moreBtnWidth = moreView.getDrawable().getIntrinsicWidth();

			int containerWidth = screenWidth - backBtnWidth - moreBtnWidth - marginWidth;
			titleView.setWidth(containerWidth);

			String titleName = app.viewedPlan.getName();
			titleView.setText(titleName);
			// Only titles longer than six characters request focus.
			if (titleName.length() > 6) {
				titleView.requestFocus();
			}
		}
		planList = (ExpandableListView) findViewById(R.id.showHotPlanExpListView);
		planList.setGroupIndicator(null);
		TripListAdapter adapter = new TripListAdapter(this, tripGroups, app);
		planList.setAdapter(adapter);
		planList.setDivider(null);
		// Returning true consumes the click, so expanding and collapsing are done only here.
		planList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (planList.isGroupExpanded(groupPosition)) {
					planList.collapseGroup(groupPosition);
				} else {
					planList.expandGroup(groupPosition);
				}
				return true;
			}
		});
		// Every day starts expanded; with no cached data there is nothing to expand.
		if(tripGroups!=null){
			for(int i=0;i<tripGroups.size();i++){
				planList.expandGroup(i);
			}
		}
		dockBar = (RelativeLayout)findViewById(R.id.viewplaninfo_head_dockbar);
		dateOrderView = (TextView)findViewById(R.id.viewplaninfo_dockbar_head_dateorder);
		showDateView = (TextView)findViewById(R.id.viewplaninfo_dockbar_head_showdate);
		// The dock bar views are looked up before the scroll listener is attached.
		planList.setOnScrollListener(new PlanListScrollListener(this));
	}
	/**
	 * tripGroups is reset first, so a missing, empty or unparsable file leaves it null, and
	 * onCreate treats null as no cached data.
	 */
	final void loadPlans(){
		tripGroups=null;
		String jsonstr=PlanCache.readFileText(dataFilePath);
		if(jsonstr!=null&&jsonstr.length()!=0){
			tripGroups=PlanCache.parseDays(jsonstr,app);
			if (tripGroups != null) {
				planUpdateTime = ((TripPlanDetail) tripGroups.get(0)).getEndDate();
				for (int i = 0; i < tripGroups.size(); i++) {//为每张图片设置缓存路径
					ArrayList tmpplans = ((TripPlanDetail) tripGroups.get(i)).getPhotos();
					if (tmpplans != null) {
						for (int j = 0; j < tmpplans.size(); j++) {
							ArrayList tmpplaninfos = ((TravelInfo)tmpplans.get(j)).getPhotos();
							if (tmpplaninfos != null) {
								for(int k = 0; k < tmpplaninfos.size(); k++) {
									// Only photos with a non-empty small URL get cache paths. For
									// example, group 1, entry 0, photo 2 maps to
									// ".../<sid>/small/1_0_2.png" and ".../<sid>/big/1_0_2.png",
									// so a path depends on the photo's position in the lists.
									if (((PlanInfo)tmpplaninfos.get(k)).getSmallImageUrl().length() > 0) {
										String cachefilepathsmall = 
												app.cacheDir+"/"+"beibaotudata"+"/"+app.viewedPlan.getSid()+"/small/"+
														i+"_"+j+"_"+k+".png";
										String cachefilepathbig = 
												app.cacheDir+"/"+"beibaotudata"+"/"+app.viewedPlan.getSid()+"/big/"+
														i+"_"+j+"_"+k+".png";
										((PlanInfo)tmpplaninfos.get(k)).setSmallImagePath(cachefilepathsmall);
										((PlanInfo)tmpplaninfos.get(k)).setBigImagePath(cachefilepathbig);
									}
								}
							}
						}
					}
				}
			}
			
		}
	}

	
	final void showToast(String tipContent){
		final Toast mtoast=Toast.makeText(this, tipContent, Toast.LENGTH_SHORT);  
		mtoast.setGravity(Gravity.CENTER, 0, 0);
		mtoast.show();
	}

	@SuppressLint("HandlerLeak")
	Handler collectHandler = new PlanCollectHandler(this);
	@SuppressLint("HandlerLeak")
	Handler syncHandler = new ViewPlanInfoLoadHandler(this);
    
	/**
	 * Loading runs off the UI thread.
	 */
	@SuppressLint("SimpleDateFormat")
	private void syncPlans(){
		(new Thread(new LoadPlanRunnable(this))).start();
	}

	@SuppressLint("SimpleDateFormat")
	public String formatMonthDay(String dateStr){
		String datestr="";
		try{
			if(dateStr!=null&&dateStr.length()!=0){
				Date tmpDate = null;
				try{
					tmpDate = new Date(dateStr);
				}
				catch(Exception e){
					SimpleDateFormat tmpformat = new SimpleDateFormat("yyyy-MM-dd");
		    		tmpDate = tmpformat.parse(dateStr);
				}
		    	SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		    	datestr=format.format(tmpDate);
			}
		}
		catch(Exception ex){
		}
		return datestr;
	}
	
	/**
	 * The tip is placed 45px below the centre and is dismissed 2000 ms later through a Handler on
	 * the calling thread. It shares the successPopup field with the date popup, so a later popup
	 * replaces this reference.
	 */
	public void showSuccessTip() {
		LayoutInflater inflater =  LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.store_success_tip_page, null);
		successPopup = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		successPopup.setBackgroundDrawable(new BitmapDrawable());
		successPopup.setOutsideTouchable(true);
		successPopup.showAtLocation(planList, Gravity.CENTER, 0, 45);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
			public void run() { 
				successPopup.dismiss();
			} 
		}, 2000);
	}
	
	/**
	 * Scrolls the list so that the chosen day group is shown.
	 */
	public void selectGroup(int groupPos) {
        planList.setSelectedGroup(groupPos);
    }
	
	@SuppressLint("SimpleDateFormat")
	public String weekdayName(String dateStr){
		String resultstr="";
		if (dateStr != null && dateStr.length() != 0) {
			Date dateTime = null;
			try {
				dateTime = new Date(dateStr);
			} catch (Exception e) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					dateTime = format.parse(dateStr);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			try {
				Calendar calstr = Calendar.getInstance();
				calstr.setTime(dateTime);
				int weekday=calstr.get(Calendar.DAY_OF_WEEK);
				switch (weekday) {
				case Calendar.SUNDAY:
					resultstr = "周日";
					break;
				case Calendar.MONDAY:
					resultstr = "周一";
					break;
				case Calendar.TUESDAY:
					resultstr = "周二";
					break;
				case Calendar.WEDNESDAY:
					resultstr = "周三";
					break;
				case Calendar.THURSDAY:
					resultstr = "周四";
					break;
				case Calendar.FRIDAY:
					resultstr = "周五";
					break;
				case Calendar.SATURDAY:
					resultstr = "周六";
					break;
				}
			} catch (Exception ex) {

			}
		}

		return resultstr;
	}	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is consumed without being passed to any view.
		if (touchSkip || datePopupShown) {
			touchSkip=false;
			datePopupShown=false;
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=(BbtApplication) getApplication();
		// The cache path must be built before loadPlans reads it.
		dataFilePath=app.cacheDir+"/"+"beibaotudata"+"/"+app.viewedPlan.getSid()+"/plansdetail.data";
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.loaddatawaiting);
		loadPlans();
		// nodatamode is false on wifi, or on another available connection when mobileDataChoice is
		// 1.
		boolean nodatamode=!app.isWifiConnected(this);
		if(nodatamode&&app.isNetworkAvailable(this)&&app.mobileDataChoice==1){
			nodatamode=false;
		}
		// With cached days, the view is built at once. With no cache and no network, an empty view
		// is built and a toast is shown. With no cache but a network, the waiting layout stays.
		if(tripGroups!=null){
			initPlanView();
		}
		else{
			if(nodatamode){
				initPlanView();
				this.showToast(this.getResources().getString(R.string.main_activity_notconnecttip));
				
			}
		}
		// A sync runs whenever the network is usable, even when cached days are already shown.
		if(!nodatamode){
			syncPlans();
		}
	}
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}

	//popu窗口函数
	public void showTripDatePopWindow(View parent) {
		// The picker appears only when there are at least two days.
		if (tripGroups == null || tripGroups.size() <= 1) {
			return;
		} 
		// Set so that the touch that follows the popup's opening is swallowed.
		datePopupShown=true;
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View paramView = inflater.inflate(R.layout.activity_mytriplist_set_plan, null);
		
		LinearLayout gLayout = (LinearLayout)paramView.findViewById(R.id.mytriplist_group_setdate_ll);
		
		int popHeight = 35;
		for (int i = 0; i < tripGroups.size(); i++) {	           
            TextView dayText = new TextView(this);

            // The label joins getBudget between "第" and "天", the formatted getCurrency value and
            // getStatus, separated by full-width spaces.
            dayText.setText("第" + ((TripPlanDetail)tripGroups.get(i)).getBudget() + "天　"
                           + formatMonthDay(((TripPlanDetail)tripGroups.get(i)).getCurrency())
                           + "　"
                           + ((TripPlanDetail)tripGroups.get(i)).getStatus());
            dayText.setPadding(5, 10, 5, 10);
            dayText.setTextSize(18);
            dayText.setSingleLine(true);
            dayText.setEllipsize(TextUtils.TruncateAt.END);
            dayText.setTextColor(Color.parseColor("#004D9D"));
            dayText.setOnClickListener(new ViewPlanInfoDayClickListener(this, i));
            
            // Only the first seven rows add to the height. For example, ten rows of 40px give 35 +
            // 7×40 = 315.
            if (i < 7) {
                dayText.measure(0, 0);
                popHeight = popHeight + dayText.getMeasuredHeight();
            }            
            
            gLayout.addView(dayText);
        }		
		
		// If no row added any height, a height of 100 is used instead.
		if(popHeight <= 35) {
			popHeight = 100;
		}
		// Reuses the successPopup field, replacing any earlier reference.
		successPopup = new PopupWindow(paramView, LayoutParams.WRAP_CONTENT, popHeight);
			
		successPopup.setBackgroundDrawable(new BitmapDrawable());
		successPopup.setOutsideTouchable(true);
		successPopup.showAsDropDown(parent, 0, 0);
		
	}
	
}
