/*
 * Runs the home screen: a four-page picture banner filled from a cached plan list, three
 * navigation rows, and a background service that lives as long as this activity. onCreate starts a
 * background update check, reads the draft count, binds and fills the banner pages from the cache
 * file, then uses network type and the app's mobileDataChoice to choose between asking about
 * mobile data, starting the plan list fetch thread, or showing a toast. parsePlans converts the
 * JSON into PlanSummary objects and, as a side effect, stores its updateTime in a field.
 * downloadPlans starts a cover-image thread only once fetchedPlans holds data. refreshPictures
 * rereads the cache on each call, so it can be called again after new data is saved.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.DraftStorage;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;

public class MainActivity extends Activity {
	
	ArrayList<View> pictureViews = null;
	ImageView dotImage1;
	ImageView dotImage2;
	ImageView dotImage3;
	ImageView dotImage4;
	
	BbtApplication app = null;
	
	/**
	 * plans holds what refreshPictures parsed from the cache file; it is null when the text is
	 * empty or yields no plans.
	 */
	ArrayList<PlanSummary> plans = null;
	ArrayList<PlanSummary> fetchedPlans = null;
	String planJson = "";
	String versionInfoJson = "";
	/**
	 * Overwritten by each parsePlans call that reaches the updateTime key; stays "-1" until then.
	 */
	String updateTime = "-1";
	
	// 首页使用
	String planListPath = "";
	
	/**
	 * Set when the service is started at the end of onCreate; onDestroy passes this same intent to
	 * stopService.
	 */
	private Intent serviceIntent = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new CoverPlanListHandler(this);
	
	/**
	 * 解析指定路径的json
	 */
	ArrayList<PlanSummary> parsePlans(String tempJson) {
		
		// Returns null for null or empty input and for JSON with no plans. Example:
		// {"updateTime":"7","plans":[{...},{...}]} gives two summaries, each with updateTime "7",
		// and also sets the updateTime field to "7". Every plan object must carry all five keys
		// read below, or getString throws.
		ArrayList<PlanSummary> parsedPlans = null;
		
		if(tempJson != null && tempJson.length() != 0){
			
			parsedPlans = new ArrayList<PlanSummary>();
			try{
				JSONObject totalJson1 = new JSONObject(tempJson);
				
				updateTime = totalJson1.getString("updateTime");
				
				JSONArray planList = totalJson1.getJSONArray("plans");
				
				for(int i = 0; i < planList.length() ; i++){
					
					PlanSummary ps = new PlanSummary();
					
					JSONObject jsonSub = planList.optJSONObject(i);
					
					ps.setSid(jsonSub.getString("planSid"));
					ps.setName(jsonSub.getString("planName"));
					ps.setCover(jsonSub.getString("planBigCover"));
					ps.setUserName(jsonSub.getString("userName"));
					ps.setUserImage(jsonSub.getString("userImage"));
					ps.setUpdateTime(updateTime);
					
					parsedPlans.add(ps);
					
				}
				
			}
			catch (JSONException ex){
				// On a JSON error the summaries parsed before it are kept and a toast is shown; if
				// none were parsed, the method returns null.
				showToast(getResources().getString(R.string.main_activity_parsejson));
			}
			
			// An empty list becomes null, so callers test only for null.
			if(parsedPlans.size() == 0){
				parsedPlans = null;
			}
			
		}
		
		return parsedPlans;
	}

	/**
	 * 在后台线程中检查更新
	 */
	@SuppressLint("HandlerLeak")
	private void startUpdateCheck(Context context){
		
		Handler handler; 
		
		// Any exception while creating the handler or starting the thread is swallowed, so the
		// home screen still opens without an update check.
		try{
			
			handler = new VersionCheckHandler(this,context);
			Thread gpthread = new Thread(new UpdateCheckTask(this,handler));
			gpthread.start();
		}
		catch(Exception e){
			
		}
	}
	
	/**
	 * 找到主界面中四幅图片的载入点
	 */
	private void bindPictureViews() {
		
		// 页面引用
		pictureViews = null;
		
		dotImage1 = (ImageView)findViewById(R.id.main_activity_dot1);
		dotImage2 = (ImageView)findViewById(R.id.main_activity_dot2);
		dotImage3 = (ImageView)findViewById(R.id.main_activity_dot3);
		dotImage4 = (ImageView)findViewById(R.id.main_activity_dot4);
		
		// 装载第一个页面
		LayoutInflater lif = LayoutInflater.from(this);
		// Pages are inflated without a parent. Their order in pictureViews is the index
		// refreshPictures uses to pick the plan and the view ids, so page i+1 shows plan i.
		View v1 = lif.inflate(R.layout.mainpicturepage1, null);
		
		// 装载第二个页面
		View v2 = lif.inflate(R.layout.mainpicturepage2, null);
		
		// 装载第三个页面
		View v3 = lif.inflate(R.layout.mainpicturepage3, null);
		
		// 装载第四个页面
		View v4 = lif.inflate(R.layout.mainpicturepage4, null);
		
		// 四幅图片的list集合
		pictureViews = new ArrayList<View>();
		pictureViews.add(v1);
		pictureViews.add(v2);
		pictureViews.add(v3);
		pictureViews.add(v4);
	}
	
	/**
	 * 显示提示消息
	 */
	final void showToast(String s){
		
		Toast toast = Toast.makeText(this, s,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}
	
	/**
	 * 设置图片的转播器
	 */
	private void setupPictureAdapter() {
		
		// Used without a null check, so activity_main must contain main_picture_vpager.
		ViewPager vp = (ViewPager)findViewById(R.id.main_picture_vpager);
			
		BannerPagerAdapter pageAdapter = new BannerPagerAdapter(this);
			
		vp.setAdapter(pageAdapter); 
	}

	/**
	 * 利用线程加载方案列表
	 */
	@SuppressLint("SimpleDateFormat")
	final void startCoverPlanFetch(){
		
		// The fetch runs off the UI thread; onCreate calls this only on wifi or when
		// mobileDataChoice is 1.
		Thread coverThread = new CoverPlanListThread(this);
		coverThread.start();
	}
	
	/**
	 * 下载指定的方案
	 */
	@SuppressLint("HandlerLeak")
	final void downloadPlans(){
		
		Handler handler;
		
		// Cover images are only downloaded once fetchedPlans has been filled.
		if(fetchedPlans != null){
			// Each call creates its own handler and starts its own download thread.
			handler = new CoverImageDownloadHandler(this);
			Thread coverImageThread = new Thread(
					new CoverImageDownloadRunnable(this,handler));
			coverImageThread.start();
		}
	}
	
	/**
	 * 连接到网络的选择对话框
	 */
	private void showNotWifiDialog(){
		// Shown when a network is up, wifi is not connected and mobileDataChoice is 0; each button
		// gets a listener object built with this activity.
		AlertDialog alert = new AlertDialog.Builder(this)  
			.setMessage(R.string.message_notwifi_text)
			.setPositiveButton(R.string.message_continue_text, 
					new DialogPositiveListener(this))  
			.setNegativeButton(R.string.message_nousegnet_text, 
					new DialogNegativeListener(this))  
			.create(); 
		alert.show();
		
	}
	
	/**
	 * 启动后台服务
	 */
	private void startBbtService(){
		serviceIntent = new Intent();
    	serviceIntent.setClass(this,
				BbtService.class);
		startService(serviceIntent);
	}
	
	// 用指定路径的json刷新幻灯片
	public void refreshPictures(){
		
		// Rereads and reparses the cache file on every call; when the text is empty or yields no
		// plans, plans is null and no page is touched.
		planJson = PlanCache.readFileText(planListPath);
		plans = parsePlans(planJson);
		
		if(pictureViews != null){
			
			if(plans != null){
				for(int i=0; i< pictureViews.size(); i++){
					
					View v = pictureViews.get(i);
					
					// Only as many pages as there are plans are filled; with two plans, pages
					// three and four keep their layout contents.
					if(plans.size() > i){
						if(plans.get(i) != null){
							PlanSummary ps = plans.get(i);
							
							// Cached images live under cacheDir/beibaotudata/<sid>/; for sid "abc"
							// the two paths end in beibaotudata/abc/planbigcover.png and
							// beibaotudata/abc/planuserimage.png.
							String planBigImagePath = app.cacheDir + "/"
									+ "beibaotudata" + "/"
									+ ps.getSid()
									+ "/planbigcover.png";
							
							String planUserImagePath = app.cacheDir + "/"
									+ "beibaotudata" + "/"
									+ ps.getSid()
									+ "/planuserimage.png";
							
							// 主页幻灯片可能显示4个图片，按照循序更改样式
							switch(i){
							
							// The four cases differ only in their page's view ids, whose names end
							// in the page number i+1.
							case 0:
								
								// 从方案内获取大图
								Bitmap bigImage = PlanCache.loadBitmap(planBigImagePath);
								
								// A missing cover bitmap leaves the page's layout background
								// unchanged.
								if(bigImage != null){
									v.setBackgroundDrawable(new BitmapDrawable(bigImage));
								}
								
								TextView planNameTv1 = (TextView)v.findViewById(R.id.main_picture_planname1);
								if(planNameTv1 != null){
									if(ps.getName() != null && ps.getName().length() > 0){
										planNameTv1.setText(ps.getName());
									}
									
								}
								
								TextView userNameTv1 = (TextView)v.findViewById(R.id.main_picture_username1);
								if(userNameTv1 != null){
									if(ps.getUserName() != null && ps.getUserName().length() > 0){
										// The user name is shown after a prefix string resource,
										// and only when non-empty; an empty plan name likewise
										// leaves the layout text in place.
										userNameTv1.setText(getResources().getString(R.string.main_activity_picturetext_come) + ps.getUserName());
									}
								}
								
								ImageView img1 = (ImageView)v.findViewById(R.id.main_picture_Image1);
								
								if(img1 != null){
									Bitmap userImage = PlanCache.loadBitmap(planUserImagePath);
									if(userImage != null){
										// The avatar is scaled to the intrinsic size of the
										// drawable the ImageView already holds, so the layout must
										// give that view a drawable.
										img1.setImageBitmap(Bitmap.createScaledBitmap(userImage, img1.getDrawable().getIntrinsicWidth(), img1.getDrawable().getIntrinsicHeight(), false));
									}
								}
								
								break;
							case 1:
								
								// 从方案内获取大图
								Bitmap bigImage1 = PlanCache.loadBitmap(planBigImagePath);
								
								if(bigImage1 != null){
									v.setBackgroundDrawable(new BitmapDrawable(bigImage1));
								}
								
								TextView planNameTv2 = (TextView)v.findViewById(R.id.main_picture_planname2);
								if(planNameTv2 != null){
									if(ps.getName() != null && ps.getName().length() > 0){
										planNameTv2.setText(ps.getName());
									}
									
								}
								
								TextView userNameTv2 = (TextView)v.findViewById(R.id.main_picture_username2);
								if(userNameTv2 != null){
									if(ps.getUserName() != null && ps.getUserName().length() > 0){
										userNameTv2.setText(getResources().getString(R.string.main_activity_picturetext_come) + ps.getUserName());
									}
								}
								
								ImageView img2 = (ImageView)v.findViewById(R.id.main_picture_Image2);
								
								if(img2 != null){
									Bitmap userImage = PlanCache.loadBitmap(planUserImagePath);
									if(userImage != null){
										img2.setImageBitmap(Bitmap.createScaledBitmap(userImage, img2.getDrawable().getIntrinsicWidth(), img2.getDrawable().getIntrinsicHeight(), false));
									}
								}
								
								break;
							case 2:
								
								// 从方案内获取大图
								Bitmap bigImage2 = PlanCache.loadBitmap(planBigImagePath);
								
								if(bigImage2 != null){
									v.setBackgroundDrawable(new BitmapDrawable(bigImage2));
								}
								
								TextView planNameTv3 = (TextView)v.findViewById(R.id.main_picture_planname3);
								if(planNameTv3 != null){
									if(ps.getName() != null && ps.getName().length() > 0){
										planNameTv3.setText(ps.getName());
									}
									
								}
								
								TextView userNameTv3 = (TextView)v.findViewById(R.id.main_picture_username3);
								if(userNameTv3 != null){
									if(ps.getUserName() != null && ps.getUserName().length() > 0){
										userNameTv3.setText(getResources().getString(R.string.main_activity_picturetext_come) + ps.getUserName());
									}
								}
								
								ImageView img3 = (ImageView)v.findViewById(R.id.main_picture_Image3);
								
								if(img3 != null){
									Bitmap userImage = PlanCache.loadBitmap(planUserImagePath);
									if(userImage != null){
										img3.setImageBitmap(Bitmap.createScaledBitmap(userImage, img3.getDrawable().getIntrinsicWidth(), img3.getDrawable().getIntrinsicHeight(), false));
									}
								}
								break;
							case 3:
								
								// 从方案内获取大图
								Bitmap bigImage3 = PlanCache.loadBitmap(planBigImagePath);
								
								if(bigImage3 != null){
									v.setBackgroundDrawable(new BitmapDrawable(bigImage3));
								}
								
								TextView planNameTv4 = (TextView)v.findViewById(R.id.main_picture_planname4);
								if(planNameTv4 != null){
									if(ps.getName() != null && ps.getName().length() > 0){
										planNameTv4.setText(ps.getName());
									}
									
								}
								
								TextView userNameTv4 = (TextView)v.findViewById(R.id.main_picture_username4);
								if(userNameTv4 != null){
									if(ps.getUserName() != null && ps.getUserName().length() > 0){
										userNameTv4.setText(getResources().getString(R.string.main_activity_picturetext_come) + ps.getUserName());
									}
								}

								ImageView img4 = (ImageView)v.findViewById(R.id.main_picture_Image4);

								if(img4 != null){
									Bitmap userImage = PlanCache.loadBitmap(planUserImagePath);
									if(userImage != null){
										img4.setImageBitmap(Bitmap.createScaledBitmap(userImage, img4.getDrawable().getIntrinsicWidth(), img4.getDrawable().getIntrinsicHeight(), false));
									}
								}
								
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)getApplication();
		// The flag marks this screen as running until onDestroy clears it. planListPath is built
		// next because refreshPictures reads that file later in onCreate.
		app.mainActivityStarted = true;
		
		// 更新相关
		planListPath = app.cacheDir + "/" + "beibaotudata" + "/mainpageplanlist.data";
		
		// 更新相关
		try{
			startUpdateCheck(this);
		}
		catch(Exception e){
			
		}
		
		try{
			ArrayList drafts = DraftStorage.loadDrafts(app);
			// If loading the drafts fails, draftCount keeps its previous value.
			app.draftCount = drafts.size();
		}
		catch(Exception e){
		}
		
		super.onCreate(savedInstanceState);
		
		// Views must exist before they are bound and filled by id. The banner is filled from the
		// cache before any network fetch starts.
		setContentView(R.layout.activity_main);

		// 绑定图片和视图
		bindPictureViews();
		
		// 刷新当前幻灯片
		refreshPictures();
		
		// With mobile data and mobileDataChoice 0, the dialog is shown and nothing is fetched yet.
		// With choice 1 or wifi, the plan list fetch starts. With no network, only a toast is
		// shown.
		if(app.isNetworkAvailable(this)){
			
			// 用户没有打开任何对话框，并且当前为不可下载其他连接
			if(app.isWifiConnected(this) == false && app.mobileDataChoice == 0){
				showNotWifiDialog();
			}
			
			// 仅仅当用户已经选择了联通窗口，或者连接状态为可下载
			if(app.mobileDataChoice == 1 || app.isWifiConnected(this)){
				startCoverPlanFetch();
			}
		}else{
			showToast(getResources().getString(R.string.main_activity_notconnecttip));
		}
		
		// 设置转播器
		setupPictureAdapter();
		
		// 点击我的行李箱
		RelativeLayout mylistLayout = (RelativeLayout)findViewById(R.id.main_list_rl1);
		// Each of the three rows is optional in the layout and gets its listener only if found.
		if(mylistLayout != null){
			mylistLayout.setOnClickListener(new LoginOrTripClickListener(this));
		}
		
		// 点击热门方案
		RelativeLayout plancubeLayout = (RelativeLayout)findViewById(R.id.main_list_rl2);
		if(plancubeLayout != null){
			plancubeLayout.setOnClickListener(new HotPlanClickListener(this));
		}

		// 点击玩转旅游
		RelativeLayout sportsLayout = (RelativeLayout)findViewById(R.id.main_list_rl3);
		if(sportsLayout != null){
			sportsLayout.setOnClickListener(new NoOpClickListener(this));
		}
		
		startBbtService();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		// Stops the service started in onCreate and clears the running flag before the framework
		// teardown.
		stopService(serviceIntent);
		app.mainActivityStarted = false;
		
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The exit item ends the whole process at once; every item, matched or not, is reported as
		// handled.
		case R.id.action_exit:
			System.exit(0);
			break;
		}
		
		return true;
	}
	

}
