/*
 * Exercises the trip screens under Robolectric against the backend object from AppTestBase. Tests
 * edit its p1 and p2 plan JSON before signing in, so the app fetches the edited data. Most tests
 * follow one order: signIn, then PlanCache.refreshPlanList to fill the cache under dir(), then the
 * parsed list placed in app.myPlans and app.currentPlan, and only then the activity is started.
 * Helpers reach rows by flat position (row, topGroup), read texts, and drive drags and wheel
 * scrolls with synthetic MotionEvents while advancing the main looper. App fields and cache files
 * are the state tests share with the activities; the After method undoes the one test's change to
 * the default time zone.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import bbt.backend.Backend;
import bbt.wheel.widget.DragListView;
import bbt.wheel.widget.NumericWheelAdapter;
import bbt.wheel.widget.WheelView;

import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanInfo;
import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TripPlanDetail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The user's own trips: the list, a plan's days, start date, plan switch, rename and cover, stop order. */
public class TripTest extends AppTestBase {

	/**
	 * The path ends in a slash, so callers append "beibaotuplandata.data" or "p1/..." directly.
	 * Small photos sit under the plan's folder named day_stop_photo, zero-based: 0_1_0 is the
	 * first photo of day 1's second stop.
	 */
	String dir() {
		return app.cacheDir + "/beibaotudata/";
	}

	/** u1 signed in with the plan list and every plan's detail cached (as a login leaves it), plan n shown. */
	MyTripListActivity openPlan(int n) throws Exception {
		signIn("u1");
		PlanCache.refreshPlanList(app);
		app.myPlans = PlanCache.parsePlanList(PlanCache.readFileText(dir() + "beibaotuplandata.data"));
		// n indexes the parsed list, in which 0 is p1 and 1 is p2. It is set before start so the
		// activity opens on that plan.
		app.currentPlan = app.myPlans.get(n);
		MyTripListActivity a = start(MyTripListActivity.class);
		// The adapter alone is not enough for row(); the extra 100 ms lets the expandable list lay
		// out its children.
		waitFor(() -> a.tripAdapter != null);
		idleFor(100);
		return a;
	}

	PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	/** The row of the plan view at a flat position, scrolled to the top. */
	View row(MyTripListActivity a, int group, int child) {
		// A negative child means the group header; setSelectedChild with true expands the group if
		// needed. Either call scrolls the chosen row to the top, so after layout it is child 0 of
		// the list: row(a, 1, -1) is day 2's header.
		if (child < 0) {
			a.tripExpList.setSelectedGroup(group);
		} else {
			a.tripExpList.setSelectedChild(group, child, true);
		}
		idleFor(100);
		return a.tripExpList.getChildAt(0);
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView, and
	 * NullPointerException if no view has it.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void tripListIsFetchedCachedAndShownOffline() throws Exception {
		signIn("u1");
		MyTripActivity a = start(MyTripActivity.class);
		waitFor(() -> a.findViewById(R.id.mytrip_trip_listview) != null);
		ListView list = (ListView) a.findViewById(R.id.mytrip_trip_listview);
		assertEquals(2, list.getCount());
		// Detail and pictures are cached in the background after the list shows, so the test waits
		// for the last files before checking the rest.
		waitFor(() -> app.notifyEnabled && new File(dir() + "p2/plansdetail.data").exists()
				&& new File(dir() + "p1/planbigcover.png").exists());
		assertTrue(new File(dir() + "p1/small/0_0_0.png").exists());
		assertTrue(new File(dir() + "p1/planbaggagelist.data").exists());
		assertTrue(new File(dir() + "p1/planchargelist.data").exists());
		assertTrue(PlanCache.readFileText(dir() + "beibaotuplandata.data").contains("上海周末"));
		idleFor(100);
		assertEquals("北京三日游", text(list.getChildAt(0), R.id.mytrip_list_tripname));
		// The first row is p1 (北京三日游), so the click must open the plan view with p1 as the current
		// plan.
		list.getChildAt(0).performClick();
		assertEquals(MyTripListActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("p1", app.currentPlan.getSid());

		// A new start without network shows the cached list
		offline();
		app.myPlans = null;
		app.cacheDataSid = "u1";
		MyTripActivity b = start(MyTripActivity.class);
		assertEquals(2, ((ListView) b.findViewById(R.id.mytrip_trip_listview)).getCount());
	}

	@Test
	public void userWithoutPlansIsOfferedHotPlans() throws Exception {
		// Moving both plans to u2 leaves u1 with none, which shows the no-trip layout instead of
		// the list.
		backend.plan("p1").put("userSid", "u2");
		backend.plan("p2").put("userSid", "u2");
		signIn("u1");
		MyTripActivity a = start(MyTripActivity.class);
		waitFor(() -> a.findViewById(R.id.notrip_classicstrip_rl) != null);
		click(a, R.id.notrip_classicstrip_rl);
		assertEquals(HotPlanActivity.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void planViewShowsDaysStopsAndPhotos() throws Exception {
		// Stop 1 of day 0 (故宫) gets a twelve-line memo, long enough for the expand toggle checked
		// below to appear.
		backend.plan("p1").getJSONArray("days").getJSONObject(0).getJSONArray("stocks").getJSONObject(1)
				.put("itemMemo", "1<br>2<br>3<br>4<br>5<br>6<br>7<br>8<br>9<br>10<br>11<br>12");
		signIn("u1");
		PlanCache.refreshPlanList(app);
		// 故宫's only photo is missing from the cache and is downloaded again when shown
		new File(dir() + "p1/small/0_1_0.png").delete();
		MyTripListActivity a = openPlan(0);

		View header = row(a, 0, -1);
		// The bracketed count is the day's two stops; the day memo, child 2, is not counted.
		assertEquals("第1天(2)", text(header, R.id.mytriplist_group_triporder));
		assertEquals("05月01日 周五", text(header, R.id.mytriplist_group_showdate));
		View stop = row(a, 0, 0);
		assertEquals("天安门", text(stop, R.id.mytriplist_posname_tv));
		// The stored memo has its private part after a newline (see
		// parseDaysReadsDaysStopsPhotosAndMemos); the row shows a space instead.
		assertEquals("早上看升旗 【私密】带身份证", text(stop, R.id.mytriplist_posremark_tv));
		ImageView photo = (ImageView) stop.findViewById(R.id.mytriplist_activity_itemimage_iv2);
		assertEquals(View.VISIBLE, photo.getVisibility());
		// Clicking the iv2 slot opens the big-image view on this stop with bigImageIndex 1.
		photo.performClick();
		assertEquals(ViewBigImageActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("天安门", app.currentPlanEntry.getSummary());
		assertEquals(1, app.bigImageIndex);

		View palace = row(a, 0, 1);
		// The deleted photo is written again once its row has been shown.
		waitFor(() -> new File(dir() + "p1/small/0_1_0.png").exists());
		TextView toggle = (TextView) palace.findViewById(R.id.mytriplist_posremark_ext_tv);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		// The expanded state is also kept on the model stop, as its featured flag.
		toggle.performClick();
		assertEquals("收起", toggle.getText().toString());
		assertTrue(a.tripList.get(0).getPhotos().get(1).isFeatured());

		// The route goes to the next stop; the day memo in between is skipped
		palace.findViewById(R.id.mytriplist_child_btnmore).performClick();
		popup().getContentView().findViewById(R.id.mytriplist_popwin_rltrans).performClick();
		assertEquals(GoogleMapActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("故宫", app.routeStartName);
		assertEquals("八达岭长城", app.routeEndName);
		palace.findViewById(R.id.mytriplist_child_btnmore).performClick();
		popup().getContentView().findViewById(R.id.mytriplist_popwin_rldesc).performClick();
		// The memo editor is started for a result with request code 3, "stock" as its kind and the
		// stop's index 1 within the day.
		IntentForResult memo = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(3, memo.requestCode);
		assertEquals("stock", memo.intent.getStringExtra("memoflag"));
		assertEquals(1, memo.intent.getIntExtra("stockindex", -1));
		palace.findViewById(R.id.mytriplist_child_btnmore).performClick();
		// The budget item opens the charge list with chargeListOrigin set to 1.
		popup().getContentView().findViewById(R.id.mytriplist_popwin_rlbudget).performClick();
		assertEquals(ChargeListActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals(1, app.chargeListOrigin);

		View dayMemo = row(a, 0, 2);
		assertEquals("当天备忘", text(dayMemo, R.id.mytriplist_posname_tv));
		// INVISIBLE rather than GONE: the day memo row keeps the button's space but offers no
		// menu.
		assertEquals(View.INVISIBLE, dayMemo.findViewById(R.id.mytriplist_child_btnmore).getVisibility());

		// The day chooser scrolls to a day; the dock bar follows the top day
		row(a, 0, -1).findViewById(R.id.mytriplist_group_triporderll).performClick();
		LinearLayout days = (LinearLayout) a.datePopup.getContentView().findViewById(R.id.mytriplist_group_setdate_ll);
		assertEquals(3, days.getChildCount());
		days.getChildAt(1).performClick();
		idleFor(100);
		assertEquals(1, topGroup(a));
		// Scrolling a day-2 stop to the top puts day 2's header off screen, so the dock bar must
		// show that day's number and date.
		row(a, 1, 0);
		assertEquals("第2天(2)", ((TextView) a.findViewById(R.id.dockbar_head_triporder)).getText().toString());
		assertEquals("05月02日 周六", ((TextView) a.findViewById(R.id.dockbar_head_showdate)).getText().toString());
	}

	static int topGroup(MyTripListActivity a) {
		// The flat position of the first visible row is turned into a packed group/child position
		// and then into its group, so a header and any of its children give the same day.
		long packed = a.tripExpList.getExpandableListPosition(a.tripExpList.getFirstVisiblePosition());
		return android.widget.ExpandableListView.getPackedPositionGroup(packed);
	}

	@Test
	public void stopPhotosAlreadyOfTheSlotSizeStayUsable() throws Exception {
		// Pictures the size of the slots, not yet cached: ten 80 x 80 on the first stop (one past
		// the grid), one 160 x 120 on the second
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The 160 x 120 PNG is stored on the backend, and the URL it returns becomes stop 1's only
		// picture.
		ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", png);
		JSONArray stops = backend.plan("p1").getJSONArray("days").getJSONObject(0).getJSONArray("stocks");
		JSONArray ten = new JSONArray();
		for (int i = 0; i < 10; i++) {
			// All ten pictures share one stored file; the first stop's are cached as 0_0_0 onward.
			ten.put(Backend.FILES + "avatar_u1.png");
		}
		stops.getJSONObject(0).put("itemMemoImgs", ten);
		stops.getJSONObject(1).put("itemMemoImgs", new JSONArray().put(backend.store(png.toByteArray(), "one.png")));
		signIn("u1");
		PlanCache.refreshPlanList(app);
		// Emptying the small-photo cache after refreshPlanList makes every picture be fetched
		// while its row shows.
		for (File f : new File(dir() + "p1/small").listFiles()) {
			f.delete();
		}
		app.myPlans = PlanCache.parsePlanList(PlanCache.readFileText(dir() + "beibaotuplandata.data"));
		app.currentPlan = app.myPlans.get(0);
		MyTripListActivity a = start(MyTripListActivity.class);
		waitFor(() -> a.tripAdapter != null);
		// Showing both stops starts their downloads. The grid is stop 0 of day 0 in the model.
		row(a, 0, 0);
		row(a, 0, 1);
		List<PlanInfo> grid = a.tripList.get(0).getPhotos().get(0).getPhotos();
		// The wait covers the ninth cached file of stop 0 (0_0_8), stop 1's file, and a loaded
		// bitmap on the tenth entry, index 9.
		waitFor(() -> new File(dir() + "p1/small/0_0_8.png").exists() && new File(dir() + "p1/small/0_1_0.png").exists()
				&& grid.get(9).getCoverBitmap() != null);
		// Scaling a bitmap to its own size can return the same object, as
		// Bitmap.createScaledBitmap does, so every shown bitmap is checked to be still unrecycled.
		for (PlanInfo p : grid) {
			assertFalse(p.getCoverBitmap().isRecycled());
		}
		assertFalse(a.tripList.get(0).getPhotos().get(1).getPhotos().get(0).getCoverBitmap().isRecycled());
	}

	@Test
	public void startDateRedatesTheDaysAndTheServer() throws Exception {
		// The picker stores dates with a literal "CST", which Date(String) reads as UTC-6
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
		MyTripListActivity a = openPlan(0);
		// Day 2's set-date button opens the picker on that day's date, one day after the plan's
		// 2026/05/01 start.
		row(a, 1, -1).findViewById(R.id.mytriplist_group_setdatell).performClick();
		View picker = a.datePopup.getContentView();
		WheelView year = (WheelView) picker.findViewById(R.id.trip_setdate_year);
		WheelView month = (WheelView) picker.findViewById(R.id.trip_setdate_month);
		WheelView day = (WheelView) picker.findViewById(R.id.trip_setdate_day);
		assertEquals("2026-05-02", year.getItemText(year.getCurrentItem()) + "-"
				+ month.getItemText(month.getCurrentItem()) + "-" + day.getItemText(day.getCurrentItem()));

		// The day wheel follows the month: 31 → February 2028 has 29 days
		day.setCurrentItem(30);
		year.setCurrentItem(2028 - 2010);
		month.setCurrentItem(1);
		assertEquals("29", day.getItemText(day.getCurrentItem()));
		// Today moves the wheels to the current date. Only the day wheel is compared, its index +
		// 1 being the day of the month.
		picker.findViewById(R.id.trip_setdate_btnToday).performClick();
		java.util.Calendar now = java.util.Calendar.getInstance();
		assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH), day.getCurrentItem() + 1);

		// Day 2 on 31 December: day 1 counts back, day 3 goes on into the next year
		year.setCurrentItem(2026 - 2010);
		month.setCurrentItem(11);
		day.setCurrentItem(30);
		picker.findViewById(R.id.trip_setdate_btnOK).performClick();
		// getCurrency() holds a day's date here, as parseDays shows with 2026/05/01.
		assertEquals("12月30日", a.formatDate(a.tripList.get(0).getCurrency()));
		assertEquals("01月01日", a.formatDate(a.tripList.get(2).getCurrency()));
		assertEquals("12月31日 周四", text(row(a, 1, -1), R.id.mytriplist_group_showdate));
		JSONArray days = backend.plan("p1").getJSONArray("days");
		// The detail cache is JSON with its slashes escaped, hence "\/" in the searched text. Once
		// day 3's new date is cached, day 1's is read from the backend.
		waitFor(() -> PlanCache.readFileText(dir() + "p1/plansdetail.data").contains("2027\\/01\\/01"));
		assertEquals("2026/12/30", days.getJSONObject(0).getString("date"));
	}

	@org.junit.After
	public void systemTimeZone() {
		// null makes the next TimeZone.getDefault() read the system zone again, so later tests do
		// not run in Asia/Shanghai.
		java.util.TimeZone.setDefault(null);
	}

	@Test
	public void planSwitchAndEditButton() throws Exception {
		MyTripListActivity a = openPlan(0);
		click(a, R.id.mytriplist_title_btn_more);
		// The more button lists the user's two plans; position 1 is p2.
		ListView plans = (ListView) popup().getContentView().findViewById(R.id.mytriplist_changetriplist);
		assertEquals(2, plans.getCount());
		plans.performItemClick(null, 1, 1);
		// Switching replaces app.currentPlanDays with the list the view shows. A day's getTitle()
		// holds the plan sid, so "p2" means the new plan's days have arrived.
		waitFor(() -> app.currentPlanDays != null && app.currentPlanDays == a.tripList && "p2".equals(a.tripList.get(0).getTitle()));
		assertEquals("上海周末", ((TextView) a.findViewById(R.id.mytriplist_title_et_tripname)).getText().toString());
		assertEquals("外滩", a.tripList.get(0).getPhotos().get(0).getSummary());

		click(a, R.id.mytriplist_title_btn_more);
		popup().getContentView().findViewById(R.id.mytriplist_changetriplist_editbtn).performClick();
		IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		// The edit button opens the rename screen for a result with request code 1.
		assertEquals(EditPlanNameActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(1, edit.requestCode);
	}

	/**
	 * Same setup as openPlan, but the rename screen opens on plan p1 instead of the plan view.
	 */
	EditPlanNameActivity editor() throws Exception {
		signIn("u1");
		PlanCache.refreshPlanList(app);
		app.myPlans = PlanCache.parsePlanList(PlanCache.readFileText(dir() + "beibaotuplandata.data"));
		app.currentPlan = app.myPlans.get(0);
		return start(EditPlanNameActivity.class);
	}

	@Test
	public void renameSavesAndRefreshesTheList() throws Exception {
		EditPlanNameActivity a = editor();
		a.planNameEdit.setText("");
		click(a, R.id.editplan_title_btn_ok);
		// An empty name is refused with a toast before anything is sent, so the waiting bar never
		// shows.
		assertEquals("方案名称不能为空", toast());
		assertEquals(View.GONE, a.waitingBar.getVisibility());

		a.planNameEdit.setText("北京四日游");
		a.introEdit.setText("多留一天");
		click(a, R.id.editplan_title_btn_ok);
		// A save ends the screen with RESULT_OK, updates the intro on the backend and rewrites the
		// cached list with the new name.
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("多留一天", backend.plan("p1").getString("planIntro"));
		assertTrue(PlanCache.readFileText(dir() + "beibaotuplandata.data").contains("北京四日游"));

		// Back with changes asks first
		EditPlanNameActivity b = start(EditPlanNameActivity.class);
		b.planNameEdit.setText("别的名字");
		click(b, R.id.editplan_title_btn_back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
	}

	@Test
	public void galleryCoverIsCroppedUploadedShownAndCached() throws Exception {
		EditPlanNameActivity a = editor();
		// The cover area opens a popup. Its select-picture item closes the popup and asks the
		// gallery for an image with request code 3.
		click(a, R.id.editplan_activity_cover_rl);
		popup().getContentView().findViewById(R.id.btnSelectPicture).performClick();
		assertFalse(popup().isShowing());
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(3, pick.requestCode);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// The gallery's answer points at a 40 x 40 PNG written to the cache dir.
		File picture = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The picked image goes to the camera crop action with request code 2. The crop's answer
		// carries no Intent, and the upload is still expected to follow.
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(2, crop.requestCode);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);

		JSONObject plan = backend.plan("p1");
		// Finished when the backend plan has a cover URL and the waiting bar is hidden again.
		waitFor(() -> plan.has("planCover") && a.waitingBar.getVisibility() == View.GONE);
		String url = plan.getString("planCover");
		assertNotNull(com.lornetec.triplist.HttpUtil.getBitmap(url, app));
		assertTrue(new File(a.coverPath).exists());
		BitmapDrawable shown = (BitmapDrawable) a.coverLayout.getBackground();
		assertFalse(shown.getBitmap().isRecycled());
		assertEquals(View.GONE, a.updateTipView.getVisibility());
	}

	/** A long press on the row at from, then a move onto the row at to, then up. */
	void drag(DragListView list, int from, int to) {
		// Children are numbered from the first visible row, so list positions are shifted by it.
		View src = list.getChildAt(from - list.getFirstVisiblePosition());
		View dst = list.getChildAt(to - list.getFirstVisiblePosition());
		long t = SystemClock.uptimeMillis();
		// x = 20 falls inside the row; y and y2 are the vertical centres of the source and target
		// rows.
		float x = 20, y = src.getTop() + src.getHeight() / 2f, y2 = dst.getTop() + dst.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding past the long-press timeout lets DragListView pick up the row before the move.
		idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y2, 0));
		// The move and the up come at the same instant, straight onto the target's centre.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y2, 0));
		idleFor(100);
	}

	static String order(SortPositionActivity s) {
		StringBuilder b = new StringBuilder();
		for (SortPositionItem item : s.items) {
			// A group adds "|", and a stop adds its stock code and position. So "s111" is stock
			// s11 at position 1, and "s213" is s21 at position 3.
			b.append(item.isGroup() ? "|" : item.getStockCode() + item.getPosIndex() + " ");
		}
		return b.toString();
	}

	@Test
	public void reorderStopsByDragAndSave() throws Exception {
		MyTripListActivity a = openPlan(0);
		// The title opens a popup whose third item starts the sort screen for a result with
		// request code 2.
		click(a, R.id.mytriplist_title_tripnamell);
		a.costPopup.getContentView().findViewById(R.id.costbage_ll_list3).performClick();
		IntentForResult sort = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, sort.requestCode);

		// Robolectric only records started intents, so the sort screen is started here directly.
		// It works on app.currentPlanDays, as the next test shows.
		SortPositionActivity s = start(SortPositionActivity.class);
		DragListView list = (DragListView) s.findViewById(R.id.sort_position_listview);
		// Flat positions: 0 day-1 header, 1 s11, 2 s12, 3 day-2 header, 4 s21, 5 s22, 6 day-3
		// header, 7 s31.
		assertEquals("|s111 s122 |s211 s222 |s311 ", order(s));
		// A stop dropped on its own day's header, the first row, stays where it was.
		drag(list, 1, 0);
		assertEquals("|s111 s122 |s211 s222 |s311 ", order(s));
		// s21 dropped on day 2's header joins day 1 at its end, at position 3, and s22 becomes day
		// 2's first stop, at position 1.
		drag(list, 4, 3);
		assertEquals("|s111 s122 s213 |s221 |s311 ", order(s));
		click(s, R.id.sort_position_save_btn);
		waitFor(s::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// Day 1 on the backend now has s11, s12 and s21.
		assertEquals(3, backend.plan("p1").getJSONArray("days").getJSONObject(0).getJSONArray("stocks").length());

		// The sort result makes the plan view reload: 八达岭长城 (s21) is now day 1's third stop, and
		// 鸟巢 (s22) day 2's first.
		shadowOf(a).receiveResult(sort.intent, Activity.RESULT_OK, null);
		waitFor(() -> app.currentPlanDays != null && app.currentPlanDays == a.tripList
				&& "八达岭长城".equals(a.tripList.get(0).getPhotos().get(2).getSummary()));
		assertEquals("鸟巢", a.tripList.get(1).getPhotos().get(0).getSummary());

		// Cancel: without changes it closes, with changes it asks
		SortPositionActivity c = start(SortPositionActivity.class);
		click(c, R.id.sort_position_cancel_btn);
		assertTrue(c.isFinishing());
		SortPositionActivity d = start(SortPositionActivity.class);
		d.moveItem(2, 1);
		click(d, R.id.sort_position_cancel_btn);
		assertFalse(d.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void reorderSendsEachDaysStopsWithoutTheMemos() throws Exception {
		signIn("u1");
		// The sort screen takes its days from app.currentPlanDays, here parsed straight from the
		// backend's detail of p1.
		app.currentPlanDays = PlanCache.parseDays(backend.planDetail(backend.plan("p1")).toString(), app);
		String[] sent = new String[1];
		// Captures the upload so that the exact plan sid and data sent can be compared.
		backend.route("/api/plans/updateAssignedStocks", r -> {
			sent[0] = r.param("planSID") + " " + r.param("data");
			return new JSONObject().put("planSID", "p1");
		});
		SortPositionActivity s = start(SortPositionActivity.class);
		// s31 (7) dropped on day 3's header (6) goes to the end of day 2, and s11 (1) moved to 2
		// lands after s12. Day 3 is then sent as [], and day memos appear nowhere in the data.
		s.moveItem(7, 6);
		s.moveItem(1, 2);
		click(s, R.id.sort_position_save_btn);
		waitFor(s::isFinishing);
		assertEquals("p1 [{\"1\":[\"s12\",\"s11\"]},{\"2\":[\"s21\",\"s22\",\"s31\"]},{\"3\":[]}]", sent[0]);
	}

	@Test
	public void parseDaysReadsDaysStopsPhotosAndMemos() throws Exception {
		signIn("u1");
		backend.plan("p1").getJSONArray("days").getJSONObject(0).put("dayPrivacyMemo", "别迟到");
		// One entry per day. The getters below hold other things than their names say:
		// getCurrency() is the day's date, getTitle() the plan sid.
		ArrayList<TripPlanDetail> days = PlanCache.parseDays(backend.planDetail(backend.plan("p1")).toString(), app);
		assertEquals(3, days.size());
		TripPlanDetail d = days.get(0);
		// Day 0's dayPrivacyMemo comes back through getImageUrl().
		assertEquals("p1 北京三日游 人民币 3 1 2026/05/01 别迟到 天安门", d.getTitle() + " " + d.getCity() + " "
				+ d.getCountry() + " " + d.getStartDate() + " " + d.getBudget() + " " + d.getCurrency() + " "
				+ d.getImageUrl() + " " + d.getStatus());
		TravelInfo s = d.getPhotos().get(0);
		// A stop's address joins its memo and private memo with "\n【私密】", while getPhone() holds
		// the private memo alone.
		assertEquals("1 s11 天安门 早上看升旗\n【私密】带身份证 带身份证 -1", s.getId() + " " + s.getName() + " "
				+ s.getSummary() + " " + s.getAddress() + " " + s.getPhone() + " " + s.getRating());
		PlanInfo p = s.getPhotos().get(1);
		// Each photo gets small, middle and big URLs under the backend's files, ending in _s, _m
		// and _b.
		assertEquals(bbt.backend.Backend.FILES + "p1_2_s.png " + bbt.backend.Backend.FILES + "p1_2_m.png "
				+ bbt.backend.Backend.FILES + "p1_2_b.png", p.getSmallImageUrl() + " " + p.getMiddleImageUrl() + " " + p.getBigImageUrl());
		TravelInfo memo = d.getPhotos().get(2);
		// The day memo is the day's last item: locked, with id 3, and with the day memo plus the
		// private memo as its address.
		assertTrue(memo.isLocked());
		assertEquals("3 当天备忘 第一天早点出发\n【私密】别迟到", memo.getId() + " " + memo.getSummary() + " " + memo.getAddress());
	}

	@Test
	public void wheelChangesItemsAndWrapsWhenCyclic() {
		WheelView w = new WheelView(app);
		// Twelve items, 1 to 12, at indexes 0 to 11.
		w.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		int[] changed = new int[2];
		w.addChangingListener((wheel, oldValue, newValue) -> {
			changed[0] = oldValue;
			changed[1] = newValue;
		});
		// A 200 x 300 layout gives the wheel its size before any touch event is interpreted.
		w.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		w.layout(0, 0, 200, 300);

		// Index 12 is past the last item, so a wheel that is not cyclic keeps item 0.
		w.setCurrentItem(12);
		assertEquals(0, w.getCurrentItem());
		// Dragging up 2.2 items moves on to index 2. Dragging down 3.3 from there would go past
		// the start, so it stops at 0.
		scroll(w, -2.2f);
		assertEquals(2, w.getCurrentItem());
		assertEquals(2, changed[1]);
		scroll(w, 3.3f);
		assertEquals(0, w.getCurrentItem());

		// Once cyclic, -1 becomes 11 and getItemText(-1) gives "12". Dragging up 1.2 from 11 wraps
		// to 0, reported as a change from 11.
		w.setCyclic(true);
		w.setCurrentItem(-1);
		assertEquals(11, w.getCurrentItem());
		assertEquals("12", w.getItemText(-1));
		scroll(w, -1.2f);
		assertEquals(0, w.getCurrentItem());
		assertEquals(11, changed[0]);
	}

	/**
	 * Drags the wheel slowly by the given number of items (down when positive; an item is 24 + 15 px
	 * high by default), lets go and lets it settle. The wheel's handler reposts at once until its
	 * scroller ends, so the clock is moved on between its messages.
	 */
	void scroll(WheelView w, float items) {
		// At 39 px per item, -2.2 items gives a distance of -85.8, so n = ceil(8.58) = 9 moves of
		// about 9.5 px each, 100 ms apart, which keeps the drag slow.
		float distance = items * 39, y = 150;
		long down = SystemClock.uptimeMillis(), t = down;
		w.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		int n = (int) Math.ceil(Math.abs(distance) / 10);
		for (int i = 1; i <= n; i++) {
			t += 100;
			w.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 50, y + distance * i / n, 0));
		}
		// The up comes 500 ms after the last move.
		t += 500;
		w.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 50, y + distance, 0));
		// 100 rounds of 20 ms give the scroller two seconds to settle, one message at a time.
		for (int i = 0; i < 100; i++) {
			SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}
}
