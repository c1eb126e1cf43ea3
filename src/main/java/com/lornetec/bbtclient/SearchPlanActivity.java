/*
 * Search screen. onCreate starts a HotItemsLoadTask thread for the hot keywords, next to the reply
 * field hotItemsReply, the HotItemsHandler and the eight hot-keyword view ids. Tapping the search
 * box opens SearchPlanSetKeywordActivity, and openSearchResult opens the results for a keyword.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * The search screen: hot keywords to tap and a search box that opens the keyword screen.
 */
public class SearchPlanActivity extends Activity {
	BbtApplication app = null;
	String hotItemsReply = "";
	/**
	 * Built with the activity instance, so it exists before onCreate starts the load thread.
	 */
	Handler handler = new HotItemsHandler(this);
	/**
	 * Ids of the eight hot keyword text views, in order; the count of eight comes from this
	 * array's length.
	 */
	int[] hotLocationViewIds = { R.id.searchplan_hot_tv1, R.id.searchplan_hot_tv2,
			R.id.searchplan_hot_tv3, R.id.searchplan_hot_tv4, R.id.searchplan_hot_tv5,
			R.id.searchplan_hot_tv6, R.id.searchplan_hot_tv7, R.id.searchplan_hot_tv8 };

	void openSearchResult(String keyword) {
		Intent intent = new Intent(this, ShowSearchResultActivity.class);
		// ShowSearchResultActivity reads this extra in its onCreate as the search keyword.
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	void openSetKeyword() {
		startActivity(new Intent(this, SearchPlanSetKeywordActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_plan);
		findViewById(R.id.searchplan_back_btn).setOnClickListener(new SearchPlanFinishClickListener(this));
		findViewById(R.id.searchplan_keyword_tv).setOnClickListener(new SearchPlanKeywordClickListener(this));
		// A new load thread starts on every onCreate, so recreating the screen fetches the hot
		// keywords again.
		new Thread(new HotItemsLoadTask(this)).start();
	}
}
