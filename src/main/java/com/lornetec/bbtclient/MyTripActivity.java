/*
 * Shows the user's trips inside a SideMenuLayout that pairs a right-hand menu with an empty-state
 * page or a list page, chosen by whether app.myPlans is null or empty. onCreate shows a waiting
 * layout and loads cached plans, but only when the cache belongs to the current user. It starts a
 * background load when the network rules allow, and builds the layout at once unless there is no
 * cache and a load is running. onResume rebuilds from the cache when app.myPlansChanged is set and
 * otherwise refreshes the side-menu view. The back and menu keys close and open the side menu.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.triplist.SideMenuLayout;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.TripListAdapter3;

/**
 * 我的行李箱界面
 */
@SuppressWarnings({ "deprecation", "rawtypes" })
public class MyTripActivity extends Activity {

	SideMenuLayout tripView;

	BbtApplication app = null;

	// Built in onCreate as cacheDir/beibaotudata/beibaotuplandata.data; loadSavedTrips reads this
	// file.
	String planDataPath = "";

	// 列表视图
	private ListView tripList;
	private LinearLayout emptyLayout;

	String planListUpdateTime = "-1";

	String planListReply = "";

	/**
	 * 等待方案数据加载完毕
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UserPlanHandler(this);

	/**
	 * 重建界面
	 */
	final void buildLayout() {

		// A new side-menu container is made on every rebuild. It must exist before
		// inflateTripLayout, which gives tripView to the list adapter as its listener.
		tripView = new SideMenuLayout(this);
		tripView.setApplication(app);

		LinearLayout split = inflateSplitMenu();

		LinearLayout splitMenu2;

		// A null plan list and an empty one both get the empty-state page.
		if (app.myPlans == null || app.myPlans.size() == 0) {
			splitMenu2 = inflateNoTripLayout();
		} else {
			splitMenu2 = inflateTripLayout();
		}

		tripView.setMenuView(split, this);
		tripView.setContentLayout(splitMenu2);
		setContentView(tripView);
	}

	/**
	 * 显示提示消息
	 */
	final void showToast(String s) {

		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	/**
	 * 加载右边的菜单
	 * 
	 * @return 装有右边菜单的视图
	 */
	private LinearLayout inflateSplitMenu() {
		LayoutInflater lif = LayoutInflater.from(this);
		LinearLayout menuBuilder = new LinearLayout(this);
		menuBuilder.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The inflated root must be a LinearLayout for the cast to succeed.
		View splitMenu = lif.inflate(R.layout.rightsplitmenu, null);
		return (LinearLayout) splitMenu;
	}
	
	/**
	 * 没有行程时加载的区域》》无行程布局
	 * 
	 * @return 无行程的布局
	 */
	private LinearLayout inflateNoTripLayout() {

		LayoutInflater lif = LayoutInflater.from(this);

		LinearLayout emptyBuilder = new LinearLayout(this);
		emptyBuilder.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		emptyLayout = emptyBuilder;

		View noTripLayout = lif.inflate(R.layout.page_no_trip, null);
		// The page_no_trip root must also be a LinearLayout; its controls are looked up inside it.
		emptyLayout = (LinearLayout) noTripLayout;

		ImageButton editBtn = (ImageButton) emptyLayout
				.findViewById(R.id.mytriplist_title_btn_show);
		if (editBtn != null) {
			editBtn.setOnClickListener(new ToggleEditClickListener(this));
		}

		// 同步行程
		RelativeLayout syncTripLayout = (RelativeLayout) emptyLayout
				.findViewById(R.id.notrip_sync_rl);
		if (syncTripLayout != null) {
			syncTripLayout.setOnClickListener(new ToggleSelectClickListener(
					this));
		}

		TextView itemL2 = (TextView) emptyLayout
				.findViewById(R.id.notrip_sync_rl_tv);
		if (itemL2 != null) {
			itemL2.setText(Html.fromHtml(getResources().getString(
					R.string.mytriplist_activity_notrip_item2)));
		}

		// 跳转方案精华
		RelativeLayout classicsLayout = (RelativeLayout) emptyLayout
				.findViewById(R.id.notrip_classicstrip_rl);
		if (classicsLayout != null) {
			classicsLayout.setOnClickListener(new EditOrHotPlanClickListener(
					this));
		}

		TextView itemL3 = (TextView) emptyLayout
				.findViewById(R.id.notrip_classicstrip_rl_tv);
		if (itemL3 != null) {
			itemL3.setText(Html.fromHtml(getResources().getString(
					R.string.mytriplist_activity_notrip_item3)));
		}

		LinearLayout deleteAllRl = (LinearLayout) emptyLayout
				.findViewById(R.id.notrip_all_rl);

		// notrip_all_rl is required here because, unlike the other controls, it is used without a
		// null check.
		deleteAllRl.setOnClickListener(new CloseTripMenuClickListener(this));

		return emptyLayout;
	}

	/**
	 * 有行程时加载的区域》》有行程布局
	 * 
	 * @return 有行程的布局
	 */
	private LinearLayout inflateTripLayout() {
		LayoutInflater lif = LayoutInflater.from(this);

		LinearLayout tripBuilder = new LinearLayout(this);
		tripBuilder.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		emptyLayout = tripBuilder;

		View tripLayout = lif.inflate(R.layout.activity_my_trip, null);

		emptyLayout = (LinearLayout) tripLayout;

		ImageButton editBtn = (ImageButton) emptyLayout
				.findViewById(R.id.mytrip_title_btn_show);
		if (editBtn != null) {
			editBtn.setOnClickListener(new ToggleAllClickListener(this));
		}

		// 获取listview并构建单个行程对象
		tripList = (ListView) emptyLayout
				.findViewById(R.id.mytrip_trip_listview);

		TripListAdapter3 tripAdapter = new TripListAdapter3(this, app);
		// tripView must already be set; buildLayout ensures this by creating it before calling
		// this method.
		tripAdapter.setListener(tripView);

		// 设置适配器
		tripList.setAdapter(tripAdapter);
		tripList.setLongClickable(true);
		
		tripAdapter.notifyDataSetChanged();
		
		return emptyLayout;
	}

	/**
	 * 在后台线程中加载行程数据
	 */
	@SuppressLint("SimpleDateFormat")
	private void loadTripsInBackground() {
		// Runs the network load off the UI thread; onCreate calls this only when mayLoad is true.
		Thread userPlanThread = new Thread(new UserPlanListThread(this));
		userPlanThread.start();
	}

	final void syncTrips() {
		Thread resetThread = new Thread(new CacheRefreshRunnable(this));
		resetThread.start();
	}

	final void refreshTrips() {
		Thread resetThread = new Thread(new PlanCoverDownloadRunnable(this));
		resetThread.start();
	}

	/**
	 * 从缓存中加载上次保存的行程
	 */
	private void loadSavedTrips() {

		String tempJson;

		// 更新应用中全局行程的数据
		if (app.userSid.equals(app.cacheDataSid)) {
			// Runs only when the cache belongs to the signed-in user; otherwise app.myPlans keeps
			// whatever it held before.
			tempJson = PlanCache.readFileText(planDataPath);
			app.myPlans = PlanCache.parsePlanList(tempJson);

			if (app.myPlans != null) {
				if (app.myPlans.size() > 0) {
					// The first trip's update time goes with the next request. It stays "-1" when the
					// list is null or empty.
					planListUpdateTime = app.myPlans.get(0)
							.getUpdateTime();
				}
			}
		}
	}

	/**
	 * 按键调度，返回键先收起菜单
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (tripView != null) {
				// Back first closes an open side menu and consumes the key; with the menu closed
				// or no layout built yet, default handling runs.
				if (tripView.isOpen) {
					tripView.close();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * 先加载缓存的数据，网络可用时再从后台加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (BbtApplication) getApplication();

		planDataPath = app.cacheDir + "/"
				+ "beibaotudata" + "/"
				+ "beibaotuplandata.data";

		super.onCreate(savedInstanceState);

		// 装载等待页面，等待获取数据
		setContentView(R.layout.loaddatawaiting);

		loadSavedTrips();

		// Network loading is allowed on wifi, or on another network only when mobileDataChoice is 1.
		boolean mayLoad = false;

		// 当wifi连接的时候，加载数据
		if (app.isWifiConnected(this)) {
			mayLoad = true;
		} else {
			// 用户允许使用其他网络的时候，加载数据
			if (app.isNetworkAvailable(this)) {
				if (app.mobileDataChoice == 1) {
					mayLoad = true;
				}
			}
		}

		if (mayLoad) {
			loadTripsInBackground();
		}

		// Cleared here so the onResume that follows onCreate does not reload and rebuild a second
		// time.
		app.myPlansChanged = false;

		// 缓存有数据或者不从网络加载
		if (app.myPlans != null || (mayLoad == false)) {
			// A cached list, even an empty one, or no network load means the layout is built now;
			// with no cache and a load running, the waiting screen stays.
			buildLayout();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (tripView != null && tripView.isOpen == false) {
			// The menu key opens the side menu; returning false stops the framework from showing
			// an options menu.
			tripView.open();
		}

		return false;
	}

	/**
	 * 从不同的界面进入，重新读取数据
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (app.myPlansChanged) {
			// Shows the waiting layout, reloads the cache and rebuilds everything, for example
			// after LoginActivity set the flag following a login.
			setContentView(R.layout.loaddatawaiting);

			loadSavedTrips();

			app.myPlansChanged = false;

			buildLayout();
		} else {
			if (tripView != null) {
				// With no pending change, only the existing side-menu view is refreshed.
				tripView.refresh();
			}
		}
	}

}
