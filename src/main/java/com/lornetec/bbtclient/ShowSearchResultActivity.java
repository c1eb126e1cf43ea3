/*
 * Search results screen. onCreate shows a waiting layout, clears app.listedPlans and starts
 * SearchRunnable for page 1; initView later swaps in the list, with a hidden footer and
 * TripPlanAdapter over app.listedPlans. Scroll callbacks track the last visible row. When the list
 * rests on the footer while hasNextPage is set, the next page number is requested on a new thread.
 * searchReply and SearchPlansHandler are held here beside these.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lornetec.triplist.TripPlanAdapter;

/**
 * The search result screen: the plans found for the keyword in app.listedPlans, shown by TripPlanAdapter;
 * scrolling to the footer loads the next page while the server has one.
 */
public class ShowSearchResultActivity extends Activity implements AbsListView.OnScrollListener {
	BbtApplication app = null;
	/**
	 * Taken from the intent extra "keyword"; null if the opener did not set it.
	 */
	String keyword = "";
	String searchReply = "";
	Handler handler = new SearchPlansHandler(this);
	/** Whether the server has a next page (hasNext). */
	boolean hasNextPage = false;
	/**
	 * The page last requested: 1 for the first load, then one more for each further load.
	 */
	int page = 1;
	View footerView = null;
	BaseAdapter resultAdapter = null;
	/**
	 * Index of the last row on screen, footer included, as of the latest onScroll.
	 */
	private int lastVisibleIndex = 0;

	/**
	 * Replaces the waiting layout with the result layout. The footer is added before setAdapter
	 * and stays hidden until a next page is being loaded.
	 */
	final void initView() {
		setContentView(R.layout.activity_show_search_result);
		findViewById(R.id.searchresult_back_btn).setOnClickListener(new FinishClickListener(this));
		ListView listView = (ListView) findViewById(R.id.searchresult_listview);
		footerView = getLayoutInflater().inflate(R.layout.hotplanloadmore, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		resultAdapter = new TripPlanAdapter(this, app);
		listView.setAdapter(resultAdapter);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddatawaiting);
		keyword = getIntent().getStringExtra("keyword");
		// SearchPlansHandler appends to the list, so a new search starts from an empty one.
		app.listedPlans = null;
		// The first page is requested before any list exists; initView builds the view later.
		new Thread(new SearchRunnable(this, page)).start();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with rows 12 to 20 visible, this gives 12 + 9 - 1 = 20. With 20 plans at rows 0
		// to 19, row 20 is the footer, so the value equals listedPlans.size().
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// As on the hot list: the next page loads when the footer row shows and scrolling stopped.
		if (app.listedPlans != null && hasNextPage && lastVisibleIndex == app.listedPlans.size()
				&& scrollState == SCROLL_STATE_IDLE) {
			// Cleared before the request, so later idle events cannot start a second load of the
			// same page while this one runs.
			hasNextPage = false;
			footerView.setVisibility(View.VISIBLE);
			// page is increased before the thread starts, and SearchRunnable receives its own copy
			// of the number.
			page++;
			new Thread(new SearchRunnable(this, page)).start();
		}
	}
}
