/*
 * Keyword entry screen. Every change to the input stores the text in keyword and starts a
 * KeywordSuggestTask thread; suggestReply, suggestions and KeywordSuggestHandler are held here
 * beside it. KeywordListAdapter draws the list and refreshList redraws it. Enter, through
 * KeywordEnterKeyListener, and submitKeyword both open ShowSearchResultActivity with the chosen
 * text.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The keyword screen: typing fetches suggestions; a suggestion or Enter opens the search result.
 */
public class SearchPlanSetKeywordActivity extends Activity {
	BbtApplication app = null;
	String keyword = "";
	String suggestReply = "";
	Handler handler = new KeywordSuggestHandler(this);
	/**
	 * Starts null; this file never assigns it.
	 */
	String[] suggestions = null;
	EditText keywordInput;
	KeywordListAdapter adapter;

	/**
	 * Uses keywordInput's window token, so onCreate must have run first.
	 */
	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
	}

	/**
	 * Hides the keyboard before leaving, then opens the result screen with the text as extra
	 * "keyword". This screen is not finished, so Back returns to it.
	 */
	void submitKeyword(String text) {
		hideKeyboard();
		Intent intent = new Intent(this, ShowSearchResultActivity.class);
		intent.putExtra("keyword", text);
		startActivity(intent);
	}

	/**
	 * Only tells the adapter its data changed; call it on the main thread, as list adapters
	 * require.
	 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_plan_set_keyword);
		keywordInput = (EditText) findViewById(R.id.keyword_input_et);
		keywordInput.setOnKeyListener(new KeywordEnterKeyListener(this));
		// Each change asks the server for suggestions of the current text.
		keywordInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The text is stored before the thread starts, so keyword already holds it when
				// the task runs. One thread starts per change, including deletions down to empty
				// text.
				keyword = s.toString();
				new Thread(new KeywordSuggestTask(SearchPlanSetKeywordActivity.this)).start();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		findViewById(R.id.keyword_cancel_btn).setOnClickListener(new KeywordCancelClickListener(this));
		adapter = new KeywordListAdapter(this);
		((ListView) findViewById(R.id.keyword_listview)).setAdapter(adapter);
	}
}
