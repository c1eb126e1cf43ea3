/*
 * Builds a full-screen frame that holds a screen's content with a right-hand menu drawn above it,
 * hidden until open() slides it in. setApplication must be called before setMenuView, because
 * setMenuView calls refresh, and refresh reads the user state held in app. The menu header
 * reflects that state on every open and whenever the broadcast action arrives. The receiver for
 * that broadcast is registered with the host activity while the view is attached to the window. A
 * tap on any menu row closes the menu and starts the screen that row maps to in onClick.
 */
package com.lornetec.triplist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.bbtclient.AboutActivity;
import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.BindShareAccountActivity;
import com.lornetec.bbtclient.ClearCacheActivity;
import com.lornetec.bbtclient.DraftBoxActivity;
import com.lornetec.bbtclient.LoginActivity;
import com.lornetec.bbtclient.PersonalActivity;
import com.lornetec.bbtclient.R;
import com.lornetec.bbtclient.StoreUpActivity;
import com.lornetec.bbtclient.TravelNotesActivity;
import com.lornetec.bbtclient.UserAdviceActivity;

/**
 * The side-menu container: the view a screen passes to setContentView. It holds the screen's
 * content and the right menu (layout rightsplitmenu) that slides over it. The menu's header shows
 * the user and is refreshed on the "android.bbt.goldarmor.slidingmenu" broadcast; each row opens a
 * screen that nothing else opens.
 */
public class SideMenuLayout extends FrameLayout implements View.OnClickListener {

	/**
	 * Set by open() and close() only; callers can read it to decide which of the two to call.
	 */
	public boolean isOpen = false;

	BbtApplication app;
	Activity activity;
	LinearLayout menuView;

	/**
	 * Rows that get this view as their click listener; onClick tells them apart by id, so a row
	 * added here also needs a branch there or it opens the About screen.
	 */
	static final int[] ROWS = { R.id.splitmenu_head_rl, R.id.splitmenu_store_rl,
			R.id.splitmenu_draft_rl, R.id.splitmenu_bind_rl, R.id.splitmenu_notes_rl,
			R.id.splitmenu_clearcache_rl, R.id.splitmenu_advice_rl, R.id.splitmenu_about_rl };

	/**
	 * Re-reads the user state whenever the action registered in onAttachedToWindow is broadcast.
	 */
	BroadcastReceiver menuReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	public SideMenuLayout(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setApplication(BbtApplication app) {
		this.app = app;
	}

	/**
	 * 加载右边的菜单，关闭时隐藏
	 */
	public void setMenuView(LinearLayout menu, Activity activity) {
		// Replaces the activity given to the constructor; onClick and the receiver registration
		// both use this field.
		this.activity = activity;
		menuView = menu;
		// The menu takes four fifths of the screen width, rounded down by integer division (480 px
		// gives 1920 / 5 = 384 px), and is pinned to the right edge.
		LayoutParams lp = new LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		addView(menu, lp);
		menu.setVisibility(View.GONE);
		for (int id : ROWS) {
			// Throws if the inflated menu lacks one of the ids in ROWS.
			menu.findViewById(id).setOnClickListener(this);
		}
		// A no-op if menuView were still null, but here it is already set, so app must not be
		// null.
		refresh();
	}

	/**
	 * 内容放在菜单的下面
	 */
	public void setContentLayout(LinearLayout content) {
		// Index 0 puts the content first among the children, so the menu is drawn over it
		// whichever of the two setters runs first.
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void open() {
		// Refreshes before showing, so a login or draft change made on another screen shows up
		// without a broadcast.
		refresh();
		menuView.setVisibility(View.VISIBLE);
		menuView.startAnimation(slide(1, 0));
		isOpen = true;
	}

	public void close() {
		menuView.setVisibility(View.GONE);
		menuView.startAnimation(slide(0, 1));
		isOpen = false;
	}

	/**
	 * Offsets are fractions of the view's own width: slide(1, 0) starts one full menu width to the
	 * right and ends in place, and slide(0, 1) does the reverse.
	 */
	static Animation slide(float from, float to) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
				Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(250);
		return animation;
	}

	/**
	 * 刷新菜单头部的头像、用户名，草稿数和游记一行
	 */
	public void refresh() {
		// The broadcast can arrive before setMenuView has run, and there is nothing to update yet.
		if (menuView == null) {
			return;
		}
		ImageView avatar = (ImageView) menuView.findViewById(R.id.splitmenu_head_avatar);
		if (app.loggedIn && app.avatarBitmap != null) {
			avatar.setImageBitmap(app.avatarBitmap);
		} else {
			avatar.setImageResource(R.drawable.splitmenu_default_avatar);
		}
		TextView name = (TextView) menuView.findViewById(R.id.splitmenu_head_name);
		// When logged in, the nickname is shown unless it is empty, and then the username is used;
		// nickname must not be null here.
		if (!app.loggedIn) {
			name.setText(R.string.splitmenu_login_text);
		} else if (app.nickname.length() > 0) {
			name.setText(app.nickname);
		} else {
			name.setText(app.username);
		}
		((TextView) menuView.findViewById(R.id.splitmenu_draft_count)).setText(String.valueOf(app.draftCount));
		// The notes row is hidden when there is no current plan, so its click branch runs only
		// while app.currentPlan is set.
		menuView.findViewById(R.id.splitmenu_notes_rl).setVisibility(
				app.currentPlan != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// The header row opens the personal page when logged in and the login screen otherwise.
		if (id == R.id.splitmenu_head_rl) {
			intent = new Intent(activity, app.loggedIn ? PersonalActivity.class : LoginActivity.class);
		} else if (id == R.id.splitmenu_store_rl) {
			intent = new Intent(activity, StoreUpActivity.class);
		} else if (id == R.id.splitmenu_draft_rl) {
			intent = new Intent(activity, DraftBoxActivity.class);
		} else if (id == R.id.splitmenu_bind_rl) {
			intent = new Intent(activity, BindShareAccountActivity.class);
		} else if (id == R.id.splitmenu_notes_rl) {
			intent = new Intent(activity, TravelNotesActivity.class);
			intent.putExtra("myorta", "my");
		} else if (id == R.id.splitmenu_clearcache_rl) {
			intent = new Intent(activity, ClearCacheActivity.class);
		} else if (id == R.id.splitmenu_advice_rl) {
			intent = new Intent(activity, UserAdviceActivity.class);
		} else {
			intent = new Intent(activity, AboutActivity.class);
		}
		// Hides the menu first, so it is already closed when the user comes back to this screen.
		close();
		activity.startActivity(intent);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter("android.bbt.goldarmor.slidingmenu");
		// On API 33 and above, a receiver for a non-system broadcast must declare its export
		// state; RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(menuReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(menuReceiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow; unregisterReceiver throws if the
		// receiver is not registered, so the two must stay balanced.
		activity.unregisterReceiver(menuReceiver);
		super.onDetachedFromWindow();
	}
}
