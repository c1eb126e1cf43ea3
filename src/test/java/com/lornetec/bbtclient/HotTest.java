/*
 * Drives the hot-plan list, plan search, keyword suggestions, another user's plan with its more
 * menu and day chooser, and the route map through Robolectric, with data served by the backend
 * object. The helpers find rows by id and text in the view tree, lay out the window so list rows
 * exist, and give background threads real time while the main looper is idled. Each test starts an
 * activity, waits for one of its fields to fill, then checks started intents, toasts, cache files
 * under app.cacheDir and the backend's db. Network state is switched with wifi(), mobile() and
 * offline() between steps, so the order of those calls matters.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.lornetec.triplist.BitmapCache;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TripPlanDetail;

import bbt.backend.Backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Hot plans, search, another user's plan with its menu, and the map screen, against the backend replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotTest extends AppTestBase {

	/**
	 * Keeps only what follows the last dot of the short class name, so ".ViewPlanInfoActivity"
	 * gives "ViewPlanInfoActivity"; it is null when started(a) has no intent.
	 */
	String startedClass(Activity a) {
		Intent i = started(a);
		return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/** Lays out the current window so that list rows exist. */
	void layout(Activity a) {
		// requestLayout only marks the tree; idling the main looper then runs the layout pass that
		// creates the list rows.
		a.getWindow().getDecorView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads answer for a while (real time) while the main looper runs. */
	void settle() throws Exception {
		// Fifteen rounds of 40 ms give background threads about 600 ms of real time, with the
		// looper idled after each round so the results they post are handled in between.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Finds the first shown view with the given id whose text is the given one. */
	View row(View parent, int id, String text) {
		// Depth-first in child order, so the first match in tree order wins; only a TextView can
		// match, and null means nothing shown has that id and text.
		if (parent.getId() == id && parent instanceof TextView && ((TextView) parent).getText().toString().equals(text)) {
			return parent;
		}
		if (parent instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) parent;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = row(g.getChildAt(i), id, text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The row (list child) holding the given view. */
	View listRow(View v) {
		// The view must sit inside a ListView, or the walk runs past the root and the cast or the
		// next getParent call fails.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	PopupWindow popup() {
		// Gives the most recently shown popup, so it must be called after the click that opens the
		// menu it is meant to return.
		return shadowOf(app).getLatestPopupWindow();
	}

	ViewPlanInfoActivity viewPlan(String sid) throws Exception {
		// The plan's name is read from the backend's stored plan, and app.viewedPlan is set before
		// the start, the same field that a row click fills in the tests below.
		PlanSummary plan = new PlanSummary();
		plan.setSid(sid);
		plan.setName(backend.plan(sid).getString("planName"));
		app.viewedPlan = plan;
		return start(ViewPlanInfoActivity.class);
	}

	@Test
	public void hotPlansPageByPageWhileHasNext() throws Exception {
		StringBuilder intro = new StringBuilder();
		// Forty repeats make the intro run well past three lines, so the expand control has to
		// show.
		for (int i = 0; i < 40; i++) {
			intro.append("故宫长城胡同。");
		}
		backend.plan("p1").put("planIntro", intro.toString());
		HotPlanActivity hot = start(HotPlanActivity.class);
		waitFor(() -> hot.menuLayout != null);
		// Six plans are the first page; the backend holds eight.
		assertEquals(6, app.hotPlans.size());
		layout(hot);
		View name = row(hot.getWindow().getDecorView(), R.id.hotplan_planname_tv, "北京三日游");
		assertNotNull(name);
		// Cover and user head come over wifi and are kept on disk.
		waitFor(() -> new File(app.cacheDir + "/beibaotudata/p1/planbigcover.png").exists()
				&& new File(app.cacheDir + "/beibaotudata/p1/planuserimage.png").exists());
		View card = listRow(name);
		TextView expand = (TextView) card.findViewById(R.id.hotplan_expand_tv);
		TextView description = (TextView) card.findViewById(R.id.hotplan_description_tv);
		// The intro past three lines: expand shows all, collapse three again.
		assertEquals(View.VISIBLE, expand.getVisibility());
		assertEquals(3, description.getMaxLines());
		expand.performClick();
		layout(hot);
		assertEquals(hot.getString(R.string.hotplan_activity_colpose_text), expand.getText().toString());
		assertTrue(description.getMaxLines() > 3);
		expand.performClick();
		layout(hot);
		assertEquals(hot.getString(R.string.hotplan_activity_expand_text), expand.getText().toString());
		assertEquals(3, description.getMaxLines());
		ListView list = (ListView) hot.findViewById(R.id.hotplan_trip_listview);

		// Off wifi the next page isn't fetched, and the page number stays for the next try.
		mobile();
		// First visible 2 plus 5 visible equals the total of 7, which is the bottom of the list;
		// scroll state 0 is SCROLL_STATE_IDLE, the point at which a next page is asked for.
		hot.onScroll(list, 2, 5, 7);
		hot.onScrollStateChanged(list, 0);
		assertEquals(hot.getString(R.string.message_notwifi_text_finish), toast());
		assertEquals(1, hot.page);
		wifi();

		// The footer row shows and scrolling stops: page 2, the last one (8 plans, 6 a page).
		hot.onScroll(list, 2, 5, 7);
		hot.onScrollStateChanged(list, 0);
		waitFor(() -> app.hotPlans.size() == 8);
		assertEquals("杭州西湖", app.hotPlans.get(7).getName());
		// Page 2 is also written to disk under its page number.
		assertTrue(new File(app.cacheDir + "/beibaotudata/beibaotuhotplandata_2.data").exists());
		// 4 plus 5 equals 9, the bottom again with the extra row counted; there is no page 3, so
		// the page number and the size must stay as they are.
		hot.onScroll(list, 4, 5, 9);
		hot.onScrollStateChanged(list, 0);
		// Half a second of idling gives any fetch that wrongly started time to show.
		idleFor(500);
		assertEquals(2, hot.page);
		assertEquals(8, app.hotPlans.size());

		// A row opens the plan.
		layout(hot);
		listRow(row(hot.getWindow().getDecorView(), R.id.hotplan_planname_tv, "北京三日游")).performClick();
		assertEquals("ViewPlanInfoActivity", startedClass(hot));
		assertEquals("p1", app.viewedPlan.getSid());
	}

	@Test
	public void reusedRowKeepsItsOwnPlansCover() throws Exception {
		// A null static instance makes BitmapCache.getInstance() start empty, so no bitmaps from
		// an earlier test are returned.
		ReflectionHelpers.setStaticField(BitmapCache.class, "instance", null);
		HotPlanActivity hot = start(HotPlanActivity.class);
		waitFor(() -> hot.menuLayout != null);
		layout(hot);
		String dir = app.cacheDir + "/beibaotudata/";
		String first = app.hotPlans.get(0).getSid();
		String second = app.hotPlans.get(1).getSid();
		// A view built for position 1 with nothing to recycle starts the second plan's cover load,
		// so both covers reach disk.
		hot.adapter.getView(1, null, null);
		waitFor(() -> new File(dir + first + "/planbigcover.png").exists() && new File(dir + second + "/planbigcover.png").exists());
		settle();
		// The first plan's cover is fetched again for a row that is at once reused for the second plan.
		BitmapCache.getInstance().put(null, first);
		new File(dir + first + "/planbigcover.png").delete();
		View row = hot.adapter.getView(0, null, null);
		// The same row view is then bound to position 1 while position 0's download is still
		// running.
		hot.adapter.getView(1, row, null);
		waitFor(() -> new File(dir + first + "/planbigcover.png").exists());
		ImageView cover = (ImageView) row.findViewById(R.id.hotplan_big_iv);
		// When the late reply for the first plan arrives, it must not replace the picture: the row
		// still shows the very bitmap cached for the second plan.
		assertSame(BitmapCache.getInstance().get(second), ((BitmapDrawable) cover.getDrawable()).getBitmap());
	}

	@Test
	public void hotPlansOfflineShowTheCacheElseAClosingDialog() {
		// With no network and no cached page, a dialog is shown, and its positive button closes
		// the screen.
		offline();
		HotPlanActivity none = start(HotPlanActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(none.getString(R.string.message_notwifi_text_finish), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(none.isFinishing());

		wifi();
		HotPlanActivity first = start(HotPlanActivity.class);
		waitFor(() -> first.menuLayout != null);
		// Clearing the in-memory list forces the offline start below to read the page that the
		// wifi visit wrote to disk.
		app.hotPlans = null;
		offline();
		HotPlanActivity cached = start(HotPlanActivity.class);
		// Offline with a cached page, the menu is built during start itself, with no waiting.
		assertNotNull(cached.menuLayout);
		assertEquals(6, app.hotPlans.size());
	}

	@Test
	public void searchFromHotWordsAndResultRowOpensThePlan() {
		HotPlanActivity hot = start(HotPlanActivity.class);
		waitFor(() -> hot.menuLayout != null);
		click(hot, R.id.hotplan_title_btn_search);
		assertEquals("SearchPlanActivity", startedClass(hot));

		// The activity is started by hand, since the intent checked above only records the
		// request.
		SearchPlanActivity search = start(SearchPlanActivity.class);
		TextView word = (TextView) search.findViewById(R.id.searchplan_hot_tv1);
		waitFor(() -> word.getText().length() > 0);
		assertEquals("北京", word.getText().toString());
		click(search, R.id.searchplan_keyword_tv);
		assertEquals("SearchPlanSetKeywordActivity", startedClass(search));
		// Tapping a hot word starts the search with that word as the "keyword" extra.
		word.performClick();
		Intent intent = started(search);
		assertEquals("北京", intent.getStringExtra("keyword"));

		ShowSearchResultActivity result = start(ShowSearchResultActivity.class, intent);
		waitFor(() -> result.resultAdapter != null);
		assertEquals(1, result.resultAdapter.getCount());
		layout(result);
		View name = row(result.getWindow().getDecorView(), R.id.storetrip_planname_tv, "北京三日游");
		listRow(name).performClick();
		assertEquals("ViewPlanInfoActivity", startedClass(result));
		assertEquals("p1", app.viewedPlan.getSid());
	}

	@Test
	public void keywordSuggestionsAndEnterOncePerKeyPress() {
		SearchPlanSetKeywordActivity set = start(SearchPlanSetKeywordActivity.class);
		EditText input = (EditText) set.findViewById(R.id.keyword_input_et);
		// The keyword goes whole: no place name holds "长城&故宫".
		input.setText("长城&故宫");
		// A non-null but empty array shows that a reply came back with no match.
		waitFor(() -> set.suggestions != null);
		assertEquals(0, set.suggestions.length);
		input.setText("长城");
		waitFor(() -> set.suggestions != null && set.suggestions.length == 1);
		assertEquals("八达岭长城", set.suggestions[0]);
		layout(set);
		listRow(row(set.getWindow().getDecorView(), R.id.searchplan_list_planname, "八达岭长城")).performClick();
		assertEquals("八达岭长城", started(set).getStringExtra("keyword"));

		// One key press is a down and an up event; the second started() being null shows that only
		// one search was started.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("长城", started(set).getStringExtra("keyword"));
		assertNull(started(set));
	}

	@Test
	public void searchWithoutMatchGivesAnEmptyList() {
		// A leftover plan in app.listedPlans must not reach the adapter, so a count of 0 shows the
		// list was replaced, not appended to.
		app.listedPlans = new java.util.ArrayList<>(java.util.Arrays.asList(new PlanSummary()));
		ShowSearchResultActivity result = start(ShowSearchResultActivity.class,
				new Intent(app, ShowSearchResultActivity.class).putExtra("keyword", "火星"));
		waitFor(() -> result.resultAdapter != null);
		assertEquals(0, result.resultAdapter.getCount());
		assertFalse(result.hasNextPage);
	}

	@Test
	public void planDaysDockBarDayChooserAndPhoto() throws Exception {
		// Enough stops on the last day for the list to scroll to day 2.
		JSONArray stops = backend.plan("p1").getJSONArray("days").getJSONObject(2).getJSONArray("stocks");
		for (int i = 0; i < 12; i++) {
			stops.put(new org.json.JSONObject(stops.getJSONObject(0).toString()).put("stockId", "x" + i));
		}
		ViewPlanInfoActivity view = viewPlan("p1");
		waitFor(() -> view.tripGroups != null && view.planList != null);
		layout(view);
		ExpandableListView list = view.planList;
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertNotNull(row(list, R.id.mytriplist_posname_tv, "天安门"));
		assertEquals("第1天(2)",
				((TextView) row(list, R.id.mytriplist_group_triporder, "第1天(2)")).getText().toString());

		// A photo of a stop opens the big image.
		View stop = (View) row(list, R.id.mytriplist_posname_tv, "天安门").getParent().getParent();
		stop.findViewById(R.id.mytriplist_activity_itemimage_iv2).performClick();
		assertEquals("ViewBigImageActivity", startedClass(view));
		// The second photo slot opens the big image at index 1.
		assertEquals(1, app.bigImageIndex);

		// Dock bar: the first row is a stop of day 1.
		android.widget.AbsListView.OnScrollListener dock = ReflectionHelpers.getField(list, "mOnScrollListener");
		dock.onScroll(list, 2, 3, 12);
		assertEquals("第1天(2)", view.dateOrderView.getText().toString());

		// Day chooser: the second row selects day 2.
		click(view, R.id.viewplaninfo_head_dockbar_orderll);
		android.widget.LinearLayout days = (android.widget.LinearLayout) popup().getContentView()
				.findViewById(R.id.mytriplist_group_setdate_ll);
		// The day chooser holds one row per day, three in all, matching the group count above.
		assertEquals(3, days.getChildCount());
		assertTrue(((TextView) days.getChildAt(1)).getText().toString().endsWith("八达岭长城"));
		days.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The chooser scrolls the list so that its first visible row belongs to group 1, the
		// second day.
		assertEquals(1, ExpandableListView.getPackedPositionGroup(
				list.getExpandableListPosition(list.getFirstVisiblePosition())));

		// Offline, the cached days show.
		offline();
		ViewPlanInfoActivity cached = viewPlan("p1");
		assertEquals(3, cached.tripGroups.size());
	}

	@Test
	public void stopPhotosAlreadyOfTheSlotSizeStayUsable() throws Exception {
		// Pictures the size of the slots: two 80 x 80 on the first stop, one 160 x 120 on the second
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", png);
		JSONArray stops = backend.plan("p1").getJSONArray("days").getJSONObject(0).getJSONArray("stocks");
		stops.getJSONObject(0).put("itemMemoImgs", new JSONArray().put(Backend.FILES + "avatar_u1.png").put(Backend.FILES + "avatar_u2.png"));
		stops.getJSONObject(1).put("itemMemoImgs", new JSONArray().put(backend.store(png.toByteArray(), "one.png")));
		ViewPlanInfoActivity view = viewPlan("p1");
		waitFor(() -> view.tripGroups != null && view.planList != null);
		layout(view);
		// Small copies are named by day, stop and photo index, so two photos on stop 0 and one on
		// stop 1 of day 0 give these three files.
		String small = app.cacheDir + "/beibaotudata/p1/small/";
		waitFor(() -> new File(small + "0_0_0.png").exists() && new File(small + "0_0_1.png").exists()
				&& new File(small + "0_1_0.png").exists());
		for (int i = 0; i < 2; i++) {
			TravelInfo stop = ((TripPlanDetail) view.tripGroups.get(0)).getPhotos().get(i);
			for (int k = 0; k < stop.getPhotos().size(); k++) {
				// Every photo bitmap of the first two stops must still be usable after the small
				// copies are made.
				assertFalse(stop.getPhotos().get(k).getCoverBitmap().isRecycled());
			}
		}
	}

	@Test
	public void moreMenuRowsAndSignedOutCollect() throws Exception {
		ViewPlanInfoActivity view = viewPlan("p3");
		waitFor(() -> view.tripGroups != null);
		// Each pair holds a menu row id as a string and the short class name that tapping the row
		// must start; signed out, the collect row leads to LoginActivity.
		String[][] rows = { { "" + R.id.costbage_ll_list1, "ChargeListActivity" },
				{ "" + R.id.costbage_ll_list2, "BaggageListActivity" }, { "" + R.id.costbage_ll_list4, "ShareActivity" },
				{ "" + R.id.costbage_ll_list5, "LoginActivity" } };
		for (String[] r : rows) {
			// The menu is opened again before every row.
			click(view, R.id.viewplaninfo_title_btn_more);
			popup().getContentView().findViewById(Integer.parseInt(r[0])).performClick();
			assertEquals(r[1], startedClass(view));
		}
		// Origin 2 marks lists opened from a viewed plan, not the user's own current one.
		assertEquals(2, app.chargeListOrigin);
		assertEquals(2, app.baggageListOrigin);
		assertEquals("p3", app.sharePlanSid);
	}

	@Test
	public void collectThenUncollect() throws Exception {
		signIn("u1");
		ViewPlanInfoActivity view = viewPlan("p5");
		waitFor(() -> view.tripGroups != null);
		settle();
		View shown = view.planList;
		click(view, R.id.viewplaninfo_title_btn_more);
		ImageView icon = (ImageView) popup().getContentView().findViewById(R.id.costbage_store_imageview);
		// Before collecting, the collect row shows the icon costbag_icon6.
		assertEquals(R.drawable.costbag_icon6, shadowOf(icon.getDrawable()).getCreatedFromResId());
		popup().getContentView().findViewById(R.id.costbage_ll_list5).performClick();
		waitFor(() -> view.collected);
		assertTrue(popup().isShowing());
		JSONArray u1 = backend.db.getJSONObject("collects").getJSONArray("u1");
		// u1 already had p3 collected in the backend, so p5 is appended after it.
		assertEquals("[\"p3\",\"p5\"]", u1.toString());
		// The popup stays open after a collect and closes on its own within 2100 ms.
		idleFor(2100);
		assertFalse(popup().isShowing());

		click(view, R.id.viewplaninfo_title_btn_more);
		popup().getContentView().findViewById(R.id.costbage_ll_list5).performClick();
		// The toast shows at once, before the backend reply removes the entry.
		assertEquals(view.getString(R.string.store_activity_deletestore_text), toast());
		waitFor(() -> u1.length() == 1);
		settle();
		assertFalse(view.collected);
		// The collect state reply does not rebuild the screen.
		assertTrue(shown == view.planList);

		ViewPlanInfoActivity collected = viewPlan("p3");
		// Opening p3, which u1 has collected, sets the flag from the reply.
		waitFor(() -> collected.collected);
	}

	@Test
	public void mapShowsTheRouteInTheWebView() {
		app.routeStartName = "天安门";
		app.routeEndName = "故宫";
		GoogleMapActivity map = start(GoogleMapActivity.class);
		WebView web = (WebView) map.findViewById(R.id.webview_googlemap);
		// The start and end names must appear, URL-encoded, as the saddr and daddr parameters of
		// the loaded address.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("saddr=%E5%A4%A9%E5%AE%89%E9%97%A8&daddr=%E6%95%85%E5%AE%AB"));
		click(map, R.id.google_activity_back_btn);
		assertTrue(map.isFinishing());
	}
}
