/*
 * Shows the trip's baggage checklist next to a side menu. onCreate either loads at once behind a
 * waiting layout or first asks about using mobile data. loadData resets baggageList and helper and
 * starts BaggageDataLoader on a background thread. buildContentView picks an empty or filled
 * layout by list size and wires title buttons, touch listeners and an expandable list. Checked
 * item names are kept per baggageKey in app.baggageChecklists and saved as a Base64 string of the
 * serialized list. Popups are shown through poster and dismissed by any touch that reaches the
 * activity.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lornetec.triplist.BaggageExpandableAdapter;
import com.lornetec.triplist.SideMenuLayout;
import com.lornetec.triplist.ItemGroup;
import com.lornetec.triplist.KeyValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class BaggageListActivity extends Activity {

    BbtApplication app = null;
    private LinearLayout contentView;
    private ExpandableListView listView;
	ArrayList<ItemGroup> baggageList;
	SideMenuLayout helper;
	String checkedNames = "";
	PopupWindow popup;
	/**
	 * Key under which this list's checked names are stored in app.baggageChecklists.
	 */
	String baggageKey = "";
	String cacheFilePath = "";
	int popupRetryDelay = 1;
	String baggageListJson = "";
	/**
	 * Dereferenced in showIntroduction and showEditRemind without a null check, so it must be set
	 * before either runs.
	 */
	Handler poster;

	/**
	 * Built with this activity so it can reach its fields; the handler-leak lint warning is
	 * suppressed.
	 */
	@SuppressLint("HandlerLeak") Handler loadHandler = new BaggageListHandler(this);

	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	final void loadData() {

		// helper is dereferenced without checks in buildContentView, showIntroduction and
		// showEditRemind. The loader must set it before any of these run.
		this.baggageList = new ArrayList();
		this.helper = null;
		// baggageList is emptied before the thread starts, so buildContentView's size checks never
		// see null from this path.
		new Thread(new BaggageDataLoader(this)).start();
	}

	/**
	 * Both buttons receive action, so each listener knows which flow asked.
	 */
	final void showMobileDataConfirm(String action) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert3g_msg_baggage);
		builder.setPositiveButton(R.string.alert3g_btn_confirm, new BaggageDialogConfirmListener(this, action));
		builder.setNegativeButton(R.string.alert3g_btn_cancel, new BaggageDialogViewListener(this, action));

		// An exception from show is swallowed, so no dialog appears and neither listener runs.
		try {
			builder.create().show();
		}
		catch (Exception ex) {

		}
	}

	final void showIntroduction() {
		// An open side menu is closed first so the popup does not appear over it.
		if (this.helper.isOpen) {
			this.helper.close();
		}

		View view = this.getLayoutInflater().inflate(R.layout.baggageintroduction, null);
		Button btn = (Button)view.findViewById(R.id.baggage_introduction_isee);
		if (btn != null) {
			btn.setOnClickListener(new PopupDismissListener(this));
		}
		// WRAP_CONTENT sizes the popup to its layout, and focusable lets it take key events such
		// as back.
		this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popup.setFocusable(true);

		PopupShowRunnable r = new PopupShowRunnable(this);
		// Showing is deferred to a posted runnable. The popup is kept in the field so it can be
		// reached there and dismissed later.
		this.poster.post(r);
	}

	final void showEditRemind() {
		if (this.helper.isOpen) {
			this.helper.close();
		}
		
		View view = this.getLayoutInflater().inflate(R.layout.baggageeditremind, null);
		Button btn = (Button)view.findViewById(R.id.baggage_edit_remind_btn_confim);
		if (btn != null) {
			btn.setOnClickListener(new PopupEditClickListener(this));
		}
		btn = (Button)view.findViewById(R.id.baggage_edit_remind_btn_cancel);
		if (btn != null) {
			btn.setOnClickListener(new BaggageDismissListener(this));
		}
		
		this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popup.setFocusable(true);
		
		// Same deferral as showIntroduction, through BaggagePopupShowTask.
		BaggagePopupShowTask r = new BaggagePopupShowTask(this);
		this.poster.post(r);
	}

	final LinearLayout buildRightSplitMenu() {
		LayoutInflater inflator = LayoutInflater.from(this);
		LinearLayout linearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(p);
		// Only the freshly inflated rightsplitmenu layout is returned; the LinearLayout built
		// above is not part of the result.
		return (LinearLayout) inflator.inflate(R.layout.rightsplitmenu, null);
	}

	final LinearLayout buildContentView() {
		
		LayoutInflater inflator = LayoutInflater.from(this);
		this.contentView = new LinearLayout(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		this.contentView.setLayoutParams(p);
		
		// The same size test below picks the title button ids, so those ids must match the layout
		// chosen here.
		if (this.baggageList.size() == 0) {
			this.contentView = (LinearLayout)inflator.inflate(R.layout.activity_baggage_none, null);
			// When baggageListOrigin > 1, the second hint line is hidden and the left title button is
			// restyled as a back button.
			if (this.app.baggageListOrigin > 1) {
				LinearLayout ll = (LinearLayout)this.contentView.findViewById(R.id.baggage_none_content_line2_ll);
				ll.setVisibility(View.GONE);
			}
		}
		else {
			this.contentView = (LinearLayout)inflator.inflate(R.layout.activity_baggage_list, null);
		}

		// Initialize the title:
		Button btn;
		if(this.baggageList.size() == 0) {
			btn = (Button)this.contentView.findViewById(R.id.baggage_none_title_btn_left_more);
		}
		else {
			btn = (Button)this.contentView.findViewById(R.id.baggage_list_title_btn_left_more);
		}
		if (this.app.baggageListOrigin > 1) {
			// Clearing with 0 first removes the old background before the back drawable is
			// applied.
			btn.setBackgroundResource(0);
			btn.setBackgroundResource(R.drawable.baggage_btn_back);
			btn.setText(R.string.baggage_list_activity_btn_back);
			btn.setTextColor(Color.WHITE);
			btn.setTextSize(20);
			btn.setPadding(15, 0, 0, 5);
		}
		if (btn != null) {
			btn.setOnClickListener(new BaggageCloseListener(this));
		}

		if(this.baggageList.size() == 0) {
			btn = (Button)this.contentView.findViewById(R.id.baggage_none_title_btn_right_edit);
		}
		else {
			btn = (Button)this.contentView.findViewById(R.id.baggage_list_title_btn_right_edit);
		}
		if (this.app.baggageListOrigin > 1) {
			// With origin > 1 the edit button loses its background but still gets its listener
			// below.
			btn.setBackgroundResource(0);
		}
		if (btn != null) {
			btn.setOnClickListener(new BaggageEditListener(this));
		}
		
		if(this.baggageList.size() == 0) {
			// No baggage:
			this.contentView.setOnTouchListener(new BaggageListTouchConsumer(this));
			
			// Baggage helper:
			this.helper.setOnTouchListener(new BaggageListTouchBlocker(this));
			
			return this.contentView;
		}
		else {

			// Baggage list:
			this.listView = (ExpandableListView)this.contentView.findViewById(R.id.baggage_list_explistview);
			this.listView.setGroupIndicator(null);
			BaggageExpandableAdapter adapter = new BaggageExpandableAdapter(this, this.baggageList);
			// The adapter is handed helper as its listener.
			adapter.setListener(this.helper);
			this.listView.setAdapter(adapter);
			this.listView.setDivider(null);
			this.listView.setOnChildClickListener(new BaggageListChildClickListener(this));
			
			if (this.baggageList != null) {
				for(int i = 0; i < this.baggageList.size(); i++) {
					this.listView.expandGroup(i);
				}
			}
			
			return this.contentView;
		}
	}

	/**
	 * Replaces this baggageKey's entry in app.baggageChecklists, then rewrites the whole list to disk.
	 * Only the first matching entry is removed.
	 */
	final void saveBaggageChecklist() {
		
		if (this.app.baggageChecklists == null) {
			this.app.baggageChecklists = new ArrayList();
		}
		// The loop stops after the first removal, so the index shift caused by remove never
		// matters.
		for (int i = 0; i < this.app.baggageChecklists.size(); i++) {
			if (this.app.baggageChecklists.get(i).getKey().equals(this.baggageKey)) {
				this.app.baggageChecklists.remove(i);
				break;
			}
		}
		
		// Join the names of all checked items with commas
		String s = "";
		String comma = "";
		// Example: groups [[a checked, b], [c checked]] give "a,c". With nothing checked, "" is
		// still stored under the key.
		for (int i = 0; i < this.baggageList.size(); i++) {
			for (int j = 0; j < this.baggageList.get(i).getItems().size(); j++) {
				if (this.baggageList.get(i).getItems().get(j).isChecked()) {
					s += comma + this.baggageList.get(i).getItems().get(j).getName();
					comma = ",";
				}
			}
		}
		// Appended at the end, so a key that is saved again moves to the end of the list.
		this.app.baggageChecklists.add(new KeyValuePair(this.baggageKey, s));

		try {
			// The file holds one serialized String, the Base64 text of the serialized list, so
			// reading it takes two deserialization steps.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this.app.baggageChecklists);
			String base64Str = new String( Base64.encode(baos.toByteArray(), Base64.DEFAULT) );
			oos.close();
			// MODE_PRIVATE rewrites the file in app-private storage on each save.
			FileOutputStream fos = this.openFileOutput("beibaotubaggagechecklist.data", Activity.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(base64Str);
			oos.close();
		}
		catch (Exception e) {
			// A failed write is only logged; the in-memory baggageChecklists already holds the new
			// entry.
			e.printStackTrace();
		}
	}
	
	/**
	 * app.baggageChecklists is replaced only when a non-empty string is read. A missing file or any
	 * error leaves it unchanged and prints the stack trace.
	 */
	public void loadBaggageChecklist() {
		try {
			FileInputStream  fis = this.openFileInput("beibaotubaggagechecklist.data");
			ObjectInputStream ois = new ObjectInputStream(fis);
			String base64Str = ois.readObject().toString();
			if (base64Str != null && base64Str.length() != 0) {
				ois.close();
				// Decoding reverses the Base64.DEFAULT encoding used when saving; the result is
				// cast to a raw ArrayList.
				byte[] base64DecodeBytes = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64DecodeBytes);
				ois = new ObjectInputStream(bais);
				this.app.baggageChecklists = (ArrayList)ois.readObject();
				ois.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean result = false;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back closes an open side menu and consumes the event. Otherwise normal dispatch
			// runs, so back can still leave the activity.
			if (this.helper != null && this.helper.isOpen) {
				this.helper.close();
				result = true;
			}
		}
		
		return result ? true : super.dispatchKeyEvent(event);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.app = (BbtApplication)this.getApplication();
        super.onCreate(savedInstanceState);

		// Loads at once unless isNetworkAvailable is true, isWifiConnected is false and mobileDataChoice
		// is 0. In that case the "view" dialog is shown first.
		if (! this.app.isNetworkAvailable(this) || this.app.isWifiConnected(this) || this.app.mobileDataChoice != 0) {
			setContentView(R.layout.loaddatawaiting);
	    	this.loadData();
		}
		else {
			// This path sets no content view before the dialog; the listeners receive the action
			// "view".
			this.showMobileDataConfirm("view");
		}
		
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Both branches return false, so no options menu is ever shown.
		if (this.helper != null && this.helper.isOpen) {
			return false;
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch the activity receives dismisses an open popup and clears the field, so the
		// show methods build a fresh one next time.
		if (this.popup != null && this.popup.isShowing()) {
			this.popup.dismiss();
			this.popup = null;
		}
		
		return super.onTouchEvent(event);
    }
    
}
