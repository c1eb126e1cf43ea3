/*
 * Lists stored memo drafts and lets the user open, delete or send one. loadDrafts reads drafts
 * from DraftStorage into draftList, and buildContentView picks either an empty layout or the list
 * layout. This activity is the list's own touch listener: in onTouch a left swipe reveals that
 * row's delete button, and a tap opens the draft in WriteMemoActivity. A RESULT_OK return reloads
 * the drafts and rebuilds the screen. sendDraft runs DraftBoxUpdateRunnable on a new thread, and
 * the handler field is built with this activity when it is constructed.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornetec.triplist.DraftBoxAdapter;
import com.lornetec.triplist.DraftItem;
import com.lornetec.triplist.DraftStorage;

import java.util.ArrayList;

public class DraftBoxActivity extends Activity implements View.OnTouchListener {
	private int downX;
	private int downY;
	private int upX;
	private int upY;
	private int downPosition; // 按下的位置
	private int upPosition; // 抬起的位置
	private Button deleteButton;
	private ListView listView;
	private boolean isEmpty = false;
	ArrayList<DraftItem> draftList;
	private LinearLayout rootLayout = null;
	public BbtApplication app = null;
	public RelativeLayout sendingLayout = null;

	private void loadDrafts() {
		draftList = DraftStorage.loadDrafts(app); 
	}

	private LinearLayout buildContentView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		rootLayout = new LinearLayout(DraftBoxActivity.this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));

		if (draftList == null || draftList.size() == 0) {
			isEmpty = true;
		}

		if (isEmpty) {
			rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_draftbox_none, null);
		} else {
			rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_draftbox, null);
			// sendingLayout is only looked up for the list layout and stays null otherwise.
			sendingLayout = (RelativeLayout) rootLayout.findViewById(R.id.draftbox_sending_rl);
		}

		Button backButton = (Button) rootLayout.findViewById(R.id.draftbox_btn_back);
		if (backButton != null) {
			backButton.setOnClickListener(new DraftBoxCloseListener(this));
		}
		if (isEmpty) {
			// With no drafts there is no list, so touches on the whole layout go to
			// DraftBoxTouchListener instead.
			rootLayout.setOnTouchListener(new DraftBoxTouchListener(this));
		} else {

			listView = (ListView) rootLayout.findViewById(R.id.draftbox_listview);

			DraftBoxAdapter adapter = new DraftBoxAdapter(DraftBoxActivity.this, draftList);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			listView.setOnTouchListener(this);
		}

		return rootLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			// The row under the finger at press time is the one that a later swipe or tap acts on.
			downPosition = listView.pointToPosition(downX, downY);
			if (deleteButton != null) {
				// Any delete button revealed earlier is hidden on each new press, so at most one
				// is visible.
				deleteButton.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();
			upPosition = listView.pointToPosition(upX, upY);
			// A leftward move of more than 30 pixels is a swipe. A tap needs less than 10 pixels
			// of horizontal movement and a press that landed on a row. Leftward moves of 10 to 30
			// pixels, and rightward moves of 10 pixels or more, do nothing.
			if (downX - upX > 30) {
				// 滑动处理
				int firstVisiblePosition = listView.getFirstVisiblePosition();
				// getChildAt counts visible rows only, so the adapter position is offset by the
				// first visible row. For example, position 7 with row 5 first visible gives child
				// 2.
				View itemView = listView.getChildAt(downPosition - firstVisiblePosition);
				if (itemView == null) {
					break;
				}

				Button delbtn = (Button) itemView.findViewById(R.id.draftbox_listview_btn_delete);
				delbtn.setVisibility(View.VISIBLE);
				deleteButton = delbtn;
			} else {
				// 点击处理
				if (Math.abs(downX - upX) < 10 && downPosition != ListView.INVALID_POSITION) {
					editDraft(downPosition);
				}
			}
			break;
		}

		// Returning false leaves the event to the list's own scrolling and click handling.
		return false;
	}

	/**
	 * 删除草稿
	 * 
	 * @param position
	 */
	public void deleteDraft(int position) {
		// After removing and rewriting the stored drafts, this flags app.myPlansChanged and reopens
		// MyTripActivity instead of refreshing this list.
		draftList.remove(position);
		DraftStorage.writeDrafts(app, draftList);
		app.myPlansChanged = true;
		Intent i = new Intent(this, MyTripActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * 用于提示的Toast
	 * 
	 * @param values
	 */
	public void showToast(String values) {
		Toast toast = Toast.makeText(this, values, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 编辑草稿
	 * 
	 * @param position
	 */
	public void editDraft(int position) {
		Intent i = new Intent(DraftBoxActivity.this, WriteMemoActivity.class);
		i.putExtra("fromactivity", "draftbox"); // 用于判断是从哪个activity过来的
		// Draft fields are sent as extras, and a null content or location is sent as an empty
		// string.
		i.putExtra("memoflag", draftList.get(position).getTripId());
		i.putExtra("dayindex", draftList.get(position).getPageIndex());
		i.putExtra("stockindex", draftList.get(position).getPageCount());
		i.putExtra("draftmemo", draftList.get(position).getContent() == null ? "" : draftList.get(position).getContent());
		i.putExtra("draftprivatememo", draftList.get(position).getLocation() == null ? "" : draftList.get(position).getLocation());
		startActivityForResult(i, 3);
	}

	/**
	 * 发送草稿
	 * 
	 * @param position
	 */
	public void sendDraft(int position) {
		// Sending runs off the main thread; the position tells the runnable which draft to send.
		Thread nThread = new Thread(new DraftBoxUpdateRunnable(DraftBoxActivity.this, position));
		nThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			// A RESULT_OK return with any request code reloads the drafts from storage and
			// rebuilds the view.
			loadDrafts();
			setContentView(R.layout.loaddatawaiting);
			rootLayout = buildContentView();
			setContentView(rootLayout);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (BbtApplication) getApplication();

		super.onCreate(savedInstanceState);
		loadDrafts();
		setContentView(R.layout.loaddatawaiting);
		rootLayout = buildContentView();
		setContentView(rootLayout);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new DraftBoxHandler(this);
}
