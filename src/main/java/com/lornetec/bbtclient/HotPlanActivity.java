/*
 * Shows a paged list of popular plans inside a SideMenuLayout with a right-side menu. onCreate
 * shows a waiting layout, tries to read page 1 from a cache file into app.hotPlans, and builds the
 * real layout only if that list exists. It starts HotPlanLoadTask when Wi-Fi is up, or when mobile
 * data is available and app.mobileDataChoice is 1. Page 1 replaces the list and later pages append
 * to it. Scrolling to the footer while idle, with hasNext set, loads the next cached page, or on
 * Wi-Fi fetches from the network. onDestroy recycles every plan bitmap and clears the list.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.SideMenuLayout;
import com.lornetec.triplist.BitmapCache;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanListAdapter;
import com.lornetec.triplist.PlanSummary;

public class HotPlanActivity extends Activity 
                             implements AbsListView.OnScrollListener{

	/**
	 * Root of the inflated hot-plan layout; it becomes the side menu's content panel.
	 */
	private LinearLayout rootLayout;
	SideMenuLayout menuLayout;
	private ListView planListView;
	
	/**
	 * The plan list is kept on the application as hotPlans, so it outlives this activity until
	 * releaseCovers sets it to null.
	 */
	BbtApplication app = null;
	PlanListAdapter adapter = null;
	String hotPlanReply ="";
	/**
	 * 是否有下一页数据，这个数据服务器的JSON中含有，解析JSON数据时要给这个值复值。
	 */
	private boolean hasNext = false;
	/**
	 * 当前显示的页号。
	 */
	int page = 1;
	/**
	 * Adapter position of the last visible row, updated by onScroll. The footer counts as a row,
	 * so with 20 plans the footer is at position 20, which equals hotPlans.size().
	 */
	private int lastVisibleIndex = 0; 
	/** 列表底部显示的载入更多视图 */
	View loadMoreView = null;
	String dataPath = "";
	/**
	 * Starts as "-1". parsePage replaces it with the updateTime from the JSON, and loadPage resets
	 * it to "-1" before a network fetch for a later page.
	 */
	String updateTime = "-1";
	@SuppressLint("HandlerLeak")
	Handler handler = new HotPlanHandler(this);
	
	/**
	 * menuLayout must exist before createPlanListView, which sets it as the adapter listener.
	 */
	final void setupLayout(){
		menuLayout = new SideMenuLayout(this);
		menuLayout.setApplication(app);
		
		LinearLayout splitLayout = createSplitMenu();
		LinearLayout planLayout = createPlanListView();
		menuLayout.setMenuView(splitLayout, this);
		//设置内容面板为热门计划列表。
		menuLayout.setContentLayout(planLayout);
		// Replaces the waiting layout that onCreate set.
		setContentView(menuLayout);
	}
	
	/**
	 * 
	* @Title: loadPage
	* @Description: 加载第page页的数据
	* @param @param page    
	* @return void    
	 */
	private void loadPage(int page){
		//获取缓存路径
		dataPath= app.cacheDir+"/"+"beibaotudata"
				+"/"+"beibaotuhotplandata_"+Integer.toString(page)+".data";
		//获取缓存数据内容
		String content = PlanCache.readFileText(dataPath);
		//判断内容是否为空
		if (content!=null&&content.length()>0){
		    //解析每页的具体数据
			parsePage(page,content);
			//判断是否当前页面是1，大于1即为到新的页面，需要重新刷新数据
			if (page>1){
			 // Notifying is limited to later pages, because on the first call from onCreate
			 // setupLayout has not run yet and adapter is still null.
			 adapter.notifyDataSetChanged();
		    // 隐藏载入更多的尾视图
		     if (loadMoreView!=null){
		      loadMoreView.setVisibility(View.GONE);
		      }
		   }       
		}
		else{
			//内容为空，判断当前页号是否大于1
			if (this.page>1){
				// 网络不在wifi环境下的确认
		    	if (app.isWifiConnected(this)){			    		
					// This branch checks the page field, which equals the parameter when
					// onScrollStateChanged is the caller. A missing page 1 does nothing here, and
					// onCreate decides what happens in that case.
					updateTime = "-1";
					this.fetchPlans();
				}
				else{
				    // Nothing is loaded, so the page number goes back and the next scroll asks again.
				    this.page--;
				    showToast(this.getResources()
				    		.getString(R.string.message_notwifi_text_finish));
				}
			}
		}
	}
	
	/**
	 * 
	* @Title: parsePage
	* @Description: 解析服务器传来的数据
	* @param @param page
	* @param @param content    
	* @return void    
	 */
	final void parsePage(int page,String content){
		// The shared list is created on first use. Page 1 then clears it, and any other page
		// appends to it.
		if (app.hotPlans ==null){
			app.hotPlans = new ArrayList<PlanSummary>();
		}
		if (page==1){
			 app.hotPlans.clear();
		 }
		try {
			JSONObject jsonObj = new JSONObject(content);
			// JSON without updateTime is skipped without a message. hasNext is set only inside
			// this branch.
			if (jsonObj.has("updateTime")){	
			    updateTime = jsonObj.getString("updateTime");
				hasNext = jsonObj.getBoolean("hasNext");				
				JSONArray jsonArray = jsonObj.getJSONArray("plans");
				for (int index = 0;index<jsonArray.length();index++){					
					PlanSummary plan = new PlanSummary();
					JSONObject planObj = jsonArray.optJSONObject(index);
					// A missing key throws JSONException, which stops the loop; plans added before
					// it stay in the list and a parse-error toast is shown.
					plan.setSid(planObj.getString("planSid"));
					plan.setName(planObj.getString("planName"));
					plan.setIntro(planObj.getString("intro"));
					plan.setCover(planObj.getString("planBigCover"));
					plan.setUserName(planObj.getString("userName"));
					plan.setUserImage(planObj.getString("userImage"));
					// Every plan on the page gets the same page-level updateTime.
					plan.setUpdateTime(updateTime);
					app.hotPlans.add(plan);
				}
			}
		}
		catch (JSONException e) {
			showToast(this.getResources()
			    		.getString(R.string.main_activity_parsejson));
		}
	}
	
	/**
	 * 
	* @Title: showToast
	* @Description: 显示消息提示
	* @param @param msg    
	* @return void    
	 */
	private void showToast(String msg){
    	Toast toastLong = Toast
				.makeText(
						this,
						msg,
						Toast.LENGTH_SHORT);
		// 在屏幕中央显示提示
		toastLong.setGravity(Gravity.CENTER,
				0, 0);
		toastLong.show();    	
    }
	
	private void fetchPlans(){
    	//开启获取热门计划的线程
		new Thread(new HotPlanLoadTask(this)).start();		
    }
	
	/**
	 * 
	* @Title: showErrorDialog
	* @Description: 显示错误的提示对话框
	* @param @param message    
	* @return void    
	 */
	void showErrorDialog(String message){
		// The dialog's only button is handled by HotPlanExitDialogListener.
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setMessage(message)
		    .setPositiveButton(this.getResources()
		    		.getString(R.string.main_activity_error_close),
					new HotPlanExitDialogListener(this))
			.show();
	}
	/**
	 * 
	* @Title: createSplitMenu 
	* @Description: 创建右侧菜单界面
	* @param  @return     
	* @return LinearLayout    
	 */
	private LinearLayout createSplitMenu(){
		//实例化布局填充器
		LayoutInflater inflater = LayoutInflater.from(this);
        // 定义线性布局面板
		LinearLayout layout = new LinearLayout(this);
		LayoutParams LP = new LayoutParams(LayoutParams.MATCH_PARENT,
        		LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(LP);
		// The inflated root is cast and returned, so the rightsplitmenu layout must have a
		// LinearLayout as its root.
		View splitMenu = inflater.inflate(R.layout.rightsplitmenu, null);
		return (LinearLayout)splitMenu;
	}
	
	/**
	 * 
	* @Title: createPlanListView 
	* @Description: 创建热门计划列表内容区域
	* @param  @return     
	* @return LinearLayout    
	 */
	private LinearLayout createPlanListView(){
		//实例化布局填充器
		LayoutInflater inflater = LayoutInflater.from(this);
        // 定义线性布局面板
	    rootLayout = new LinearLayout(this);
		LayoutParams LP = new LayoutParams(LayoutParams.MATCH_PARENT,
        		LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(LP);
		//加载热门计划布局对象
		rootLayout = (LinearLayout)inflater.inflate(R.layout.activity_hot_plan,
        		null);
		
		 // 菜单按钮监听
        ImageButton btnMenu = (ImageButton)rootLayout.findViewById(R.id.hotplan_title_btn_show);
        if (btnMenu!=null){
        	btnMenu.setOnClickListener(new HotPlanToggleListener(this));
        }
        
        // 搜索按钮监听
        ImageButton btnSearch = (ImageButton)rootLayout.findViewById(R.id.hotplan_title_btn_search);
        if (btnSearch!=null){
        	btnSearch.setOnClickListener(new HotPlanSearchListener(this));
        }
		planListView = (ListView)rootLayout
        		.findViewById(R.id.hotplan_trip_listview);
		adapter = new PlanListAdapter(this, app);
		// The adapter listener is menuLayout, so menuLayout has to be set up first.
		adapter.setListener(menuLayout);
		//实例化更多数据尾部按钮。
		loadMoreView = getLayoutInflater()
				.inflate(R.layout.hotplanloadmore,null);
		// The footer is added before setAdapter; older ListView versions accept footers only
		// before an adapter is set.
		planListView.addFooterView(loadMoreView);
		planListView.setAdapter(adapter);
		// The activity itself is the scroll listener, and onScroll keeps lastVisibleIndex up to
		// date.
		planListView.setOnScrollListener(this);
        return rootLayout;
	}

	/**
	 * 
	* @Title: releaseCovers 
	* @Description: 释放计划封面资源，
	*               在活动销毁时调用。
	* @param        
	* @return void    
	 */
	private void releaseCovers()
	{
		// For each plan, both the cover and the thumbnail bitmap are recycled and cleared. The
		// list is then set to null, so the next onCreate starts again from the cache.
		if (app.hotPlans != null)
		{
			for (int i = 0; i < app.hotPlans.size(); i++)
			{
				if (app.hotPlans.get(i).getCoverBitmap() != null)
				{
					app.hotPlans.get(i).getCoverBitmap().recycle();
					app.hotPlans.get(i).setCoverBitmap(null);
					System.gc();
				}
				if (app.hotPlans.get(i).getThumbBitmap()!= null)
				{
					app.hotPlans.get(i).getThumbBitmap().recycle();
					app.hotPlans.get(i).setThumbBitmap(null);
					System.gc();
				}
			}
			app.hotPlans= null;
		}
	}
	
	/** 
	 * 
	* @Title: evictOffscreenCovers 
	* @Description: 从缓存中移除当前可见范围以外的封面图片。
	* @param @param cache        
	* @return void    
	 */
	public void evictOffscreenCovers(BitmapCache cache)
	{
		
		// Keeps cache entries from lastVisibleIndex-4 to lastVisibleIndex+2. With lastVisibleIndex
		// 10, entries 0 to 5 and 13 to the end are removed, and 6 to 12 stay.
		for (int i = lastVisibleIndex - 5; i >= 0; i--)
		{
			cache.removeEntry(app.hotPlans.get(i).getSid());
		}
		for (int i = lastVisibleIndex + 3; i < app.hotPlans.size(); i++)
		{
			cache.removeEntry(app.hotPlans.get(i).getSid());
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
	    if((event.getKeyCode() ==KeyEvent.KEYCODE_BACK)&&
	    		(event.getAction()==KeyEvent.ACTION_DOWN)){
	    	// Back first closes an open side menu and consumes the key; only when the menu is
	    	// closed does normal back handling run.
	    	if ((menuLayout!=null)&&(menuLayout.isOpen)){
			    	menuLayout.close();
			    	return true;
	    	}
	    }
	    return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.hotplan_big);
		super.onCreate(savedInstanceState);
		// This waiting layout stays on screen until setupLayout replaces it.
		setContentView(R.layout.loaddatawaiting);
		//加载缓存数据
		loadPage(page);
		// 默认设置网络为不可用
		boolean networkAvailable = false;
		// 网络不在wifi环境下的确认
    	if (app.isWifiConnected(this)){
    		// 设置网络状态为可用的标志
    		networkAvailable = true;
    	} 
    	else{
    		// Without Wi-Fi, the network counts as available only if some connection exists and
    		// mobileDataChoice is 1.
    		if (app.isNetworkAvailable(this))
    		{
    			if (app.mobileDataChoice == 1)
    			{
    				networkAvailable = true;
    			}
    		}
    	}
    	// With no list and no network, an error dialog is shown. With no list but a network, the
    	// waiting screen stays up while the fetch runs.
    	if (app.hotPlans!=null){
			    setupLayout();
    	}
		else{
				if (!networkAvailable)
				{
					showErrorDialog(getResources()
				    		.getString(R.string.message_notwifi_text_finish));
				}
		}
		// The fetch starts even when a cached page is already shown, so the cached list gets
		// refreshed.
		if (networkAvailable)
    	{
			fetchPlans();
	 	}
	}

	@Override
	protected void onDestroy(){
		this.releaseCovers();
		super.onDestroy();
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
        // menuLayout stays null until setupLayout has run.
        if (menuLayout != null)
        {
        	menuLayout.refresh();
        }
        
    }
	
	@Override
    public void onScroll(AbsListView view,int firstVisibleItem,
    		int visibleItemCount,int totalItemCount){
        // With first visible item 5 and 6 visible items, the last visible index is 10.
        lastVisibleIndex = firstVisibleItem+visibleItemCount-1;
    }
	
	@Override
    public void onScrollStateChanged(AbsListView view,int scrollState){
        // Loading more needs a list, another server page, the footer row visible, and scrolling
        // stopped. If the next page has no cache and there is no Wi-Fi, loadPage moves page back
        // down.
        if (app.hotPlans !=null && hasNext && lastVisibleIndex == app.hotPlans.size()
               && scrollState ==SCROLL_STATE_IDLE){
       	    loadMoreView.setVisibility(View.VISIBLE);
            page++;
            loadPage(page);
        }
    }
}
