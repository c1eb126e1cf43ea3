/*
 * Runs the baggage edit screen. onCreate shows a waiting layout, keeps the "BaggageList" extra and
 * calls loadBaggageData, which resets groups and starts BaggageLoadTask on a background thread.
 * buildContentView inflates the edit layout and wires the title buttons, a search watcher, an add
 * button and an expandable list over groups, expanding each group. loadHandler and updateHandler
 * are built with this activity, and reloadList starts another background thread.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lornetec.triplist.BaggageEditAdapter;
import com.lornetec.triplist.BaggageGroup;
import com.lornetec.triplist.KeyValuePair;

import java.util.ArrayList;

public class BaggageEditActivity extends Activity {

    BbtApplication app = null;
    LinearLayout contentView;
    ExpandableListView listView;
	ArrayList<BaggageGroup> groups;
	ArrayList<KeyValuePair> baggageList;
	String staticListJson = "";
	String planBaggageJson = "";

	/**
	 * Built with this activity so it can reach its fields; the lint warning about handler leaks is
	 * suppressed.
	 */
	@SuppressLint("HandlerLeak") Handler loadHandler = new BaggageEditHandler(this);
	
	@SuppressLint("HandlerLeak") Handler updateHandler = new LuggageParseHandler(this);

	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void loadBaggageData() {

		this.groups = new ArrayList();
		// contentView holds nothing until buildContentView runs again.
		this.contentView = null;
		new Thread(new BaggageLoadTask(this)).start();
	}

	final void reloadList() {
		new Thread(new BaggageLoadRunnable(this)).start();
	}

	/**
	 * Touches views, so it must run on the UI thread. The adapter receives groups as it stands
	 * when this runs.
	 */
	final LinearLayout buildContentView()
	{
		
		LayoutInflater inflator = LayoutInflater.from(this);
		this.contentView = new LinearLayout(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		this.contentView.setLayoutParams(p);
		
		this.contentView = (LinearLayout)inflator.inflate(R.layout.activity_baggage_edit, null);

		// Initialize the title:
		Button btn = (Button)this.contentView.findViewById(R.id.baggage_edit_title_btn_left_cancel);
		if (btn != null) {
			btn.setOnClickListener(new BaggageListNavClickListener(this));
		}
		btn = (Button)this.contentView.findViewById(R.id.baggage_edit_title_btn_right_finish);
		if (btn != null) {
			btn.setOnClickListener(new BaggageSaveClickListener(this));
		}
		EditText etext = (EditText)this.contentView.findViewById(R.id.baggage_edit_title2_edittext_find);
		if (etext != null) {
			// The watcher gets the field itself along with the activity.
			etext.addTextChangedListener(new BaggageSearchWatcher(this, etext));
		}
		ImageButton img = (ImageButton)this.contentView.findViewById(R.id.baggage_edit_title2_btn_add);
		if (img != null) {
			img.setOnClickListener(new BaggageCustomClickListener(this));
		}

		// Initialize the expandable list:
		this.listView = (ExpandableListView)this.contentView.findViewById(R.id.baggage_edit_explistview);
		// A null indicator hides the default expand arrow, and the null divider below removes
		// separators between rows.
		listView.setGroupIndicator(null);
		BaggageEditAdapter adapter = new BaggageEditAdapter(this, this.groups);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnChildClickListener(new BaggageChildClickListener(this));
		
		if (this.groups != null) {
			// Expanding each group after setAdapter shows all children at once. The null check
			// lets the view build even when groups is null.
			for(int i = 0; i < this.groups.size(); i++) {
				listView.expandGroup(i);
			}
		}
		
		return this.contentView;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.app = (BbtApplication)this.getApplication();
        super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddatawaiting);
		
		Intent intentSource = this.getIntent();
		this.baggageList = (ArrayList)intentSource.getSerializableExtra("BaggageList");

    	this.loadBaggageData();
    }

}
