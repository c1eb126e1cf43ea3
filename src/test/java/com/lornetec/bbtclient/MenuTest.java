/*
 * Drives the side menu of the trip screen, and the screens only it opens, under Robolectric. It
 * uses the AppTestBase helpers: signIn, offline, start, click, started, waitFor, idleFor and
 * toast. Each test first sets app fields or edits the backend's db JSON, then starts an activity
 * and checks views, started intents, toasts and dialog messages. Failure paths set the bbt.server
 * system property to a loopback port that refuses connections. Work that runs off the main thread
 * is polled with waitFor instead of being asserted right after a click.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetec.triplist.SideMenuLayout;
import com.lornetec.triplist.PlanSummary;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The right side menu and the screens only it opens: about, clear cache, feedback, collections. */
public class MenuTest extends AppTestBase {

	/**
	 * Returns the class name an intent targets, or null when nothing was started. Asserts can then
	 * compare it with Class.getName() and still accept a missing intent.
	 */
	static String name(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
	 * absent under root.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the newest dialog's message only while that dialog is an AlertDialog that is still
	 * showing, and null otherwise, so waitFor can poll it. String.valueOf turns a null message
	 * into the text "null", not null.
	 */
	static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
	}

	@Test
	public void theMenuOpensClosesAndEachRowOpensItsScreen() throws Exception {
		signIn("u1");
		offline();
		// The header's draft counter must show this count as the text "2".
		app.draftCount = 2;
		MyTripActivity trips = start(MyTripActivity.class);
		SideMenuLayout menu = trips.tripView;
		// The menu rows are looked up through the window's root view, found from the head row.
		View panel = trips.findViewById(R.id.splitmenu_head_rl).getRootView();
		click(trips, R.id.mytriplist_title_btn_show);
		assertTrue(menu.isOpen);
		assertTrue(trips.findViewById(R.id.splitmenu_about_rl).isShown());
		assertEquals("小李", text(panel, R.id.splitmenu_head_name));
		assertEquals("2", text(panel, R.id.splitmenu_draft_count));
		// No current plan is set yet, so the travel notes row stays hidden.
		assertFalse(trips.findViewById(R.id.splitmenu_notes_rl).isShown());

		// Back closes the open menu first and leaves the screen open.
		assertTrue(trips.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(menu.isOpen);
		assertFalse(trips.findViewById(R.id.splitmenu_about_rl).isShown());
		assertFalse(trips.isFinishing());

		// rows and screens are parallel arrays: index i pairs a menu row with the activity it must
		// start. The menu is opened again before each click because a row click closes it.
		int[] rows = {R.id.splitmenu_head_rl, R.id.splitmenu_store_rl, R.id.splitmenu_draft_rl,
				R.id.splitmenu_bind_rl, R.id.splitmenu_clearcache_rl, R.id.splitmenu_advice_rl, R.id.splitmenu_about_rl};
		Class<?>[] screens = {PersonalActivity.class, StoreUpActivity.class, DraftBoxActivity.class,
				BindShareAccountActivity.class, ClearCacheActivity.class, UserAdviceActivity.class, AboutActivity.class};
		for (int i = 0; i < rows.length; i++) {
			click(trips, R.id.mytriplist_title_btn_show);
			click(trips, rows[i]);
			assertEquals(screens[i].getName(), name(started(trips)));
			assertFalse(menu.isOpen);
		}

		// With a current plan, its travel notes row shows and opens the own ("my") notes.
		app.currentPlan = new PlanSummary();
		click(trips, R.id.mytriplist_title_btn_show);
		click(trips, R.id.splitmenu_notes_rl);
		Intent notes = started(trips);
		assertEquals(TravelNotesActivity.class.getName(), name(notes));
		assertEquals("my", notes.getStringExtra("myorta"));

		// Signing out (or in) sends the broadcast that refreshes the header; signed out it leads to login.
		app.loggedIn = false;
		// The action string must match the one the menu's receiver listens for. idleFor lets the
		// receiver run on the main looper before the header is read.
		trips.sendBroadcast(new Intent("android.bbt.goldarmor.slidingmenu"));
		idleFor(100);
		assertEquals(app.getString(R.string.splitmenu_login_text), text(panel, R.id.splitmenu_head_name));
		click(trips, R.id.mytriplist_title_btn_show);
		click(trips, R.id.splitmenu_head_rl);
		assertEquals(LoginActivity.class.getName(), name(started(trips)));
	}

	@Test
	public void aboutShowsTheVersionAndItsRowChecksForUpdates() throws Exception {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.about_activity_list3_text2));
		click(about, R.id.about_activity_list3);
		// The version check answers asynchronously. The backend's version equals the installed 1.0
		// shown above, so the row reports that there is no new version.
		waitFor(() -> app.getString(R.string.newversion_have_nonew_msg).equals(message()));

		// Raising the stored version to 1.1 makes the same row report that an update exists.
		backend.db.getJSONObject("update").put("version", "1.1");
		click(about, R.id.about_activity_list3);
		waitFor(() -> app.getString(R.string.newversion_have_msg).equals(message()));
		click(about, R.id.about_activity_back_btn);
		assertTrue(about.isFinishing());
	}

	/**
	 * Creates the parent directories, then writes content as UTF-8. The result of mkdirs is
	 * ignored, so a failure surfaces as the stream's FileNotFoundException.
	 */
	static File file(String path, String content) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void clearCacheKeepsTheOwnPlansRemovesTheRestAndCloses() throws Exception {
		// The plan list names only p1. The cache also holds detail files for p1 and p3, a hot-plan
		// file, a loose file and a nested file in cacheDir, and a checklist in filesDir.
		String data = app.cacheDir + "/beibaotudata/";
		File list = file(data + "beibaotuplandata.data", new JSONObject().put("updateTime", "t").put("plans",
				new org.json.JSONArray().put(new JSONObject().put("planSid", "p1").put("planName", "n")
						.put("planCover", "").put("userName", "").put("userImage", ""))).toString());
		File own = file(data + "p1/plansdetail.data", "{}");
		File other = file(data + "p3/plansdetail.data", "{}");
		File hot = file(data + "beibaotuhotplandata.data", "{}");
		File loose = file(app.cacheDir + "/loose.tmp", "x");
		File nested = file(app.cacheDir + "/web/a/b.tmp", "x");
		File checklist = file(app.getFilesDir() + "/beibaotubaggagechecklist.data", "x");

		// Clearing is finished by the time start returns, so the files are checked at once. Only
		// the listed plan's detail file and the list itself survive.
		ClearCacheActivity clear = start(ClearCacheActivity.class);
		assertTrue(own.exists());
		assertTrue(list.exists());
		// The whole p3 directory is removed, not just its file. For the nested file, even the
		// directory two levels up is gone.
		assertFalse(other.exists() || other.getParentFile().exists());
		assertFalse(hot.exists() || loose.exists() || nested.getParentFile().getParentFile().exists() || checklist.exists());
		assertTrue(clear.findViewById(R.id.clearcache_success_tip).isShown());
		assertFalse(clear.findViewById(R.id.clearcache_wait_tip).isShown());
		assertFalse(clear.isFinishing());
		// The success tip stays for a delay; the screen finishes only after about a second has
		// passed.
		idleFor(1000);
		assertTrue(clear.isFinishing());
	}

	@Test
	public void feedbackIsCheckedSentAndStoredOrFailsWithoutAReply() throws Exception {
		signIn("u2");
		UserAdviceActivity advice = start(UserAdviceActivity.class);
		// With the advice field empty, OK only toasts a prompt and sends nothing, as the empty
		// feedback array shows.
		click(advice, R.id.advice_title_btn_ok);
		assertEquals(app.getString(R.string.advice_activity_sendtip), toast());
		assertEquals(0, backend.db.getJSONArray("feedback").length());

		((EditText) advice.findViewById(R.id.advice_activity_advice_et)).setText("希望能离线看地图");
		((EditText) advice.findViewById(R.id.advice_activity_email_et)).setText("wang@example.com");
		click(advice, R.id.advice_title_btn_ok);
		// The screen finishes only after the backend has stored the feedback, so the entry can be
		// read right after.
		waitFor(advice::isFinishing);
		assertEquals(app.getString(R.string.advice_activity_sendok), toast());
		JSONObject sent = backend.db.getJSONArray("feedback").getJSONObject(0);
		assertEquals("希望能离线看地图", sent.getString("content"));
		assertEquals("wang@example.com", sent.getString("contact"));
		// The from field must end with the Android release, the app version and the signed-in
		// userSid. The assert message prints the actual value when it does not.
		assertTrue(sent.getString("from"), sent.getString("from").endsWith(" Android" + android.os.Build.VERSION.RELEASE
				+ " bbt1.0 userSid:u2"));

		// The send fails because the port refuses connections; the failure toast appears and the
		// screen stays open for another try.
		System.setProperty("bbt.server", "http://127.0.0.1:1");
		UserAdviceActivity again = start(UserAdviceActivity.class);
		((EditText) again.findViewById(R.id.advice_activity_advice_et)).setText("再试一次");
		click(again, R.id.advice_title_btn_ok);
		waitFor(() -> app.getString(R.string.advice_activity_sendfail).equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void collectionsListTheUsersPlansFromTheServerThenFromTheCache() throws Exception {
		signIn("u1");
		// Adding p5 to u1's collections in the backend gives the two rows the list is awaited for.
		backend.db.getJSONObject("collects").getJSONArray("u1").put("p5");
		StoreUpActivity store = start(StoreUpActivity.class);
		ListView list = (ListView) store.findViewById(R.id.store_trip_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("东京七日", text(row, R.id.storetrip_planname_tv));
		assertEquals("2天", text(row, R.id.storetrip_plandays_tv));
		assertTrue(text(row, R.id.storetrip_planitems_tv).startsWith("浅草寺、秋叶原"));
		// A row click stores its plan as app.viewedPlan and starts the plan viewer; the first row
		// is p3.
		row.performClick();
		assertEquals(ViewPlanInfoActivity.class.getName(), name(started(store)));
		assertEquals("p3", app.viewedPlan.getSid());
		click(store, R.id.store_activity_back_btn);
		assertTrue(store.isFinishing());

		// Offline the cached list shows.
		offline();
		// listedPlans is cleared so the offline start cannot reuse the earlier in-memory list. The
		// two rows then come from the cache the online run left behind.
		app.listedPlans = null;
		StoreUpActivity cached = start(StoreUpActivity.class);
		ListView cachedList = (ListView) cached.findViewById(R.id.store_trip_listview);
		assertEquals(2, cachedList.getAdapter().getCount());
		assertEquals("巴黎浪漫之旅", ((PlanSummary) cachedList.getAdapter().getItem(1)).getName());
	}

	@Test
	public void collectionsWithoutAServerReplyTellItAndClose() throws Exception {
		signIn("u1");
		System.setProperty("bbt.server", "http://127.0.0.1:1");
		StoreUpActivity store = start(StoreUpActivity.class);
		// With no reply, an alert shows the no-response message. Confirming it closes the screen
		// and leaves listedPlans null.
		waitFor(() -> app.getString(R.string.main_activity_server_noresponse).equals(message()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(store.isFinishing());
		assertNull(app.listedPlans);
	}
}
