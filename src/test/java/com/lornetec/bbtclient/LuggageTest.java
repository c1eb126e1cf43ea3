/*
 * Exercises a plan's luggage checklist: the read-only list screen, the editor and the custom-item
 * screen, with items kept in the backend db entries "luggages" per plan and "staticLuggages" as
 * the catalogue. plan() signs u1 in and picks the plan and origin, list() and editor() start a
 * screen and wait until it has loaded, and shown() and shownEdit() flatten the groups into one
 * string so whole states are compared at once. Ticks go through tap() on real list rows, and
 * results are checked both in the screens' fields and in the backend db. Intents that a screen
 * starts are recorded and then passed on by hand to the next screen.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.lornetec.triplist.Baggage;
import com.lornetec.triplist.BaggageGroup;
import com.lornetec.triplist.BaggageItem;
import com.lornetec.triplist.ItemGroup;
import com.lornetec.triplist.KeyValuePair;
import com.lornetec.triplist.PlanSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The luggage jobs: the checklist of a plan, editing it, custom items. */
public class LuggageTest extends AppTestBase {

	/** Signs u1 in and makes the plan the shown one, as MyTripListActivity's menu does. */
	void plan(String sid, int origin) throws Exception {
		signIn("u1");
		PlanSummary plan = new PlanSummary();
		plan.setSid(sid);
		// Origin 1 means the user's own current plan; any other value means a viewed plan, and
		// only the matching field is set.
		if (origin == 1) {
			app.currentPlan = plan;
		} else {
			app.viewedPlan = plan;
		}
		app.baggageListOrigin = origin;
	}

	BaggageListActivity list() {
		BaggageListActivity a = start(BaggageListActivity.class);
		// A non-null helper marks the loaded list; the extra 100 ms of idling lets its rows be
		// laid out before they are tapped.
		waitFor(() -> a.helper != null);
		idleFor(100);
		return a;
	}

	BaggageEditActivity editor(Intent intent) {
		BaggageEditActivity e = start(BaggageEditActivity.class, intent);
		// The editor counts as loaded once its list view exists.
		waitFor(() -> e.listView != null);
		idleFor(100);
		return e;
	}

	/** The groups as "type:name+,name-" (+ ticked) lines. */
	static String shown(ArrayList<ItemGroup> groups) {
		// Example: one group holding an unticked item and a ticked item gives "证件:身份证-,学生证+,\n".
		StringBuilder s = new StringBuilder();
		for (ItemGroup g : groups) {
			s.append(g.getName()).append(':');
			for (Baggage b : g.getItems()) {
				s.append(b.getName()).append(b.isChecked() ? "+" : "-").append(',');
			}
			s.append('\n');
		}
		return s.toString();
	}

	static String shownEdit(ArrayList<BaggageGroup> groups, boolean onlyVisible) {
		StringBuilder s = new StringBuilder();
		for (BaggageGroup g : groups) {
			// With onlyVisible, groups that are not checked are skipped along with items that are
			// not visible, which is how the search filter's result is read; "|" marks an item
			// whose divider is hidden.
			if (onlyVisible && !g.isChecked()) {
				continue;
			}
			s.append(g.getTitle()).append(':');
			for (BaggageItem b : g.getChildren()) {
				if (!onlyVisible || b.isVisible()) {
					s.append(b.getName()).append(b.isChecked() ? "+" : "-").append(b.isDividerHidden() ? "|" : "").append(',');
				}
			}
			s.append('\n');
		}
		return s.toString();
	}

	/** Taps the child row of a group in an expanded list (all groups expanded). */
	static void tap(ExpandableListView list, int group, int child) {
		// The packed child position becomes a flat list position, and subtracting the first
		// visible position gives the on-screen child index, so the row must be laid out and on
		// screen.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		list.performItemClick(row, flat, 0);
	}

	@Test
	public void theListGroupsByTypeShowsTheIntroOnceAndKeepsTicks() throws Exception {
		plan("p1", 1);
		BaggageListActivity a = list();
		assertEquals("证件:身份证-,学生证-,\n电子产品:手机充电器-,\n", shown(a.baggageList));
		// The first visit shows the introduction, and only that one.
		assertTrue(a.popup.isShowing());
		a.popup.getContentView().findViewById(R.id.baggage_introduction_isee).performClick();
		// Confirming the introduction drops the popup reference.
		assertNull(a.popup);

		ExpandableListView lv = a.findViewById(R.id.baggage_list_explistview);
		// Group 1, child 0 is the charger, so only that item is ticked.
		tap(lv, 1, 0);
		assertEquals("证件:身份证-,学生证-,\n电子产品:手机充电器+,\n", shown(a.baggageList));
		a.finish();

		BaggageListActivity again = list();
		// The second visit shows no introduction, and the tick made on the first visit is still
		// there.
		assertNull(again.popup);
		assertEquals("证件:身份证-,学生证-,\n电子产品:手机充电器+,\n", shown(again.baggageList));
		// Flat position 4 is the charger: the first group's header is 0, its two items are 1 and
		// 2, and the second group's header is 3.
		View row = ((ExpandableListView) again.findViewById(R.id.baggage_list_explistview)).getChildAt(4);
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.baggage_list_child_check)).getBackground());
	}

	@Test
	public void theTickMatchComparesWholeNames() throws Exception {
		plan("p1", 1);
		BaggageListActivity a = list();
		tap((ExpandableListView) a.findViewById(R.id.baggage_list_explistview), 1, 0);
		a.finish();
		// "手机充电器" is ticked: "充电器" and "手机" are other names and stay unticked.
		JSONArray items = backend.db.getJSONObject("luggages").getJSONArray("p1");
		// The new names are parts of the ticked name; ids 9 and 10 keep them separate from the
		// stored items.
		items.put(new JSONObject().put("type", "电子产品").put("id", 9).put("name", "充电器"));
		items.put(new JSONObject().put("type", "电子产品").put("id", 10).put("name", "手机"));
		assertEquals("证件:身份证-,学生证-,\n电子产品:手机充电器+,充电器-,手机-,\n", shown(list().baggageList));
	}

	@Test
	public void backAndMenuOnTheLoadingScreen() throws Exception {
		plan("p1", 1);
		BaggageListActivity a;
		// The backend answers one request at a time: holding it keeps the list loading.
		synchronized (backend) {
			a = start(BaggageListActivity.class);
			View window = a.getWindow().getDecorView();
			// Menu and then back are sent while the load is still held.
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void anotherUsersListIsReadOnlyAndTheCacheShowsWhenMobileDataIsDeclined() throws Exception {
		plan("p3", 2);
		BaggageListActivity a = list();
		assertEquals("证件:护照-,\n衣物:外套-,\n", shown(a.baggageList));
		assertNull(a.popup);
		// Tapping an item of another user's list leaves it unticked.
		tap((ExpandableListView) a.findViewById(R.id.baggage_list_explistview), 0, 0);
		assertEquals("证件:护照-,\n衣物:外套-,\n", shown(a.baggageList));
		click(a, R.id.baggage_list_title_btn_left_more);
		assertTrue(a.isFinishing());

		// The own plan's list is cached in the background; offline it is read from there.
		plan("p1", 1);
		list().finish();
		// Opening the own list writes its cache file in the background.
		waitFor(() -> new java.io.File(app.cacheDir + "/beibaotudata/p1/planbaggagelist.data").exists());
		// Removing an item from the backend makes the cached copy the only source of three items,
		// so the assertion below proves the cache was read.
		backend.db.getJSONObject("luggages").getJSONArray("p1").remove(2);
		mobile();
		BaggageListActivity cached = start(BaggageListActivity.class);
		// The negative button declines loading over mobile data.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> cached.helper != null);
		assertEquals("证件:身份证-,学生证-,\n电子产品:手机充电器-,\n", shown(cached.baggageList));
		offline();
		// Offline, the edit button shows a toast and starts no editor.
		click(cached, R.id.baggage_list_title_btn_right_edit);
		assertEquals(app.getString(R.string.baggage_list_nophoneconnect), toast());
		assertNull(started(cached));
	}

	@Test
	public void anEmptyListOffersTheEditorAndTheEditButtonOpensIt() throws Exception {
		plan("p2", 1);
		BaggageListActivity a = list();
		assertEquals(0, a.baggageList.size());
		assertNotNull(a.findViewById(R.id.baggage_none_content_line2_ll));
		assertTrue(a.popup.isShowing());
		// Confirming the reminder opens the editor and clears needDefaultBaggage.
		a.popup.getContentView().findViewById(R.id.baggage_edit_remind_btn_confim).performClick();
		assertEquals(BaggageEditActivity.class.getName(), started(a).getComponent().getClassName());
		assertFalse(app.needDefaultBaggage);

		// The edit button on the empty screen opens the editor too and closes the list.
		click(a, R.id.baggage_none_title_btn_right_edit);
		assertEquals(BaggageEditActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theEditorMergesCataloguePlanItemsAndCustomItems() throws Exception {
		plan("p1", 1);
		JSONArray items = backend.db.getJSONObject("luggages").getJSONArray("p1");
		items.put(new JSONObject().put("type", "证件").put("id", 9).put("name", "签证"));
		items.put(new JSONObject().put("type", "食品").put("id", 10).put("name", "饼干"));
		ArrayList<KeyValuePair> custom = new ArrayList<>();
		custom.add(new KeyValuePair("药品", "创可贴"));
		custom.add(new KeyValuePair("证件", "驾照"));
		BaggageEditActivity e = editor(new Intent(app, BaggageEditActivity.class).putExtra("BaggageList", custom));
		// Custom items come first in their group, then plan items missing from the catalogue, then
		// catalogue items in order, ticked where the plan has them; new types such as 食品 and 药品
		// are added at the end.
		assertEquals("证件:驾照+,签证+,身份证+,护照-,学生证+,\n衣物:外套-,袜子-,帽子-,\n电子产品:手机充电器+,充电器-,相机-,\n"
				+ "食品:饼干+,\n药品:创可贴+,\n", shownEdit(e.groups, false));
	}

	@Test
	public void anEmptyCatalogueStillShowsThePlanItems() throws Exception {
		plan("p1", 1);
		// With an empty catalogue, the plan's own items alone make up the groups.
		backend.db.put("staticLuggages", new JSONArray());
		BaggageEditActivity e = editor(new Intent(app, BaggageEditActivity.class));
		assertEquals("证件:学生证+,身份证+,\n电子产品:手机充电器+,\n", shownEdit(e.groups, false));
	}

	@Test
	public void theSearchBoxFiltersBySubstring() throws Exception {
		plan("p1", 1);
		BaggageEditActivity e = editor(new Intent(app, BaggageEditActivity.class));
		((EditText) e.findViewById(R.id.baggage_edit_title2_edittext_find)).setText("充电");
		assertEquals("电子产品:手机充电器+,充电器-|,\n", shownEdit(e.groups, true));
		((EditText) e.findViewById(R.id.baggage_edit_title2_edittext_find)).setText("证");
		assertEquals("证件:身份证+,学生证+|,\n", shownEdit(e.groups, true));
		((EditText) e.findViewById(R.id.baggage_edit_title2_edittext_find)).setText("");
		// Empty text shows every group again, the three catalogue types.
		assertEquals(3, e.listView.getExpandableListAdapter().getGroupCount());
		assertEquals("证件:身份证+,护照-,学生证+|,\n衣物:外套-,袜子-,帽子-|,\n电子产品:手机充电器+,充电器-,相机-|,\n",
				shownEdit(e.groups, true));
	}

	@Test
	public void finishSavesTheTickedSetAndCancelLeavesItAlone() throws Exception {
		plan("p1", 1);
		BaggageEditActivity e = editor(new Intent(app, BaggageEditActivity.class));
		// Child 1 of the first group is ticked and child 2 unticked, since a tap toggles.
		tap(e.listView, 0, 1);
		tap(e.listView, 0, 2);
		assertEquals("证件:身份证+,护照+,学生证-,\n衣物:外套-,袜子-,帽子-,\n电子产品:手机充电器+,充电器-,相机-,\n",
				shownEdit(e.groups, false));
		// The request runs off the UI thread: the tap returns before the reply.
		e.findViewById(R.id.baggage_edit_title_btn_right_finish).performClick();
		assertFalse(e.isFinishing());
		waitFor(() -> e.isFinishing());
		assertEquals(BaggageListActivity.class.getName(), started(e).getComponent().getClassName());
		// After the save, the list holds exactly the items that were ticked in the editor.
		assertEquals("证件:身份证-,护照-,\n电子产品:手机充电器-,\n", shown(list().baggageList));

		BaggageEditActivity e2 = editor(new Intent(app, BaggageEditActivity.class));
		tap(e2.listView, 1, 0);
		click(e2, R.id.baggage_edit_title_btn_left_cancel);
		assertEquals(BaggageListActivity.class.getName(), started(e2).getComponent().getClassName());
		// Cancel sends nothing, so the three saved items stay in the backend.
		assertEquals(3, backend.db.getJSONObject("luggages").getJSONArray("p1").length());

		// Without the owner's token the backend keeps the list.
		app.userToken = "tok-u2";
		BaggageEditActivity e3 = editor(new Intent(app, BaggageEditActivity.class));
		tap(e3.listView, 1, 0);
		click(e3, R.id.baggage_edit_title_btn_right_finish);
		waitFor(() -> e3.isFinishing());
		assertEquals(3, backend.db.getJSONObject("luggages").getJSONArray("p1").length());
	}

	@Test
	public void aCustomItemComesBackTickedInTheEditor() throws Exception {
		plan("p1", 1);
		BaggageEditActivity e = editor(new Intent(app, BaggageEditActivity.class));
		click(e, R.id.baggage_edit_title2_btn_add);
		Intent toCustom = started(e);
		assertEquals(BaggageCustomActivity.class.getName(), toCustom.getComponent().getClassName());

		BaggageCustomActivity c = start(BaggageCustomActivity.class, toCustom);
		// The category spinner offers seven types; finishing with no name shows a reminder and
		// keeps the screen open.
		assertEquals(7, ((Spinner) c.findViewById(R.id.baggage_custom_spinner_category)).getCount());
		click(c, R.id.baggage_custom_title_btn_right_finish);
		assertEquals(app.getString(R.string.baggage_custom_checkremind_text), toast());
		assertFalse(c.isFinishing());
		((Spinner) c.findViewById(R.id.baggage_custom_spinner_category)).setSelection(4);
		((EditText) c.findViewById(R.id.baggage_custom_edittext_content)).setText("创可贴");
		click(c, R.id.baggage_custom_title_btn_right_finish);
		Intent back = started(c);
		assertEquals(BaggageEditActivity.class.getName(), back.getComponent().getClassName());
		BaggageEditActivity e2 = editor(back);
		assertTrue(shownEdit(e2.groups, false).endsWith("\n药品:创可贴+,\n"));

		// Cancel with a name asks first: discard goes back without it, save adds it.
		BaggageCustomActivity c2 = start(BaggageCustomActivity.class, back);
		((EditText) c2.findViewById(R.id.baggage_custom_edittext_content)).setText("口罩");
		click(c2, R.id.baggage_custom_title_btn_left_cancel);
		assertTrue(c2.popup.isShowing());
		c2.popup.getContentView().findViewById(R.id.baggage_custom_saveremind_btn_withoutsave).performClick();
		ArrayList<?> kept = (ArrayList<?>) started(c2).getSerializableExtra("BaggageList");
		// Discard passes back only the item added earlier.
		assertEquals(1, kept.size());
		BaggageCustomActivity c3 = start(BaggageCustomActivity.class, back);
		((EditText) c3.findViewById(R.id.baggage_custom_edittext_content)).setText("口罩");
		click(c3, R.id.baggage_custom_title_btn_left_cancel);
		c3.popup.getContentView().findViewById(R.id.baggage_custom_saveremind_btn_save).performClick();
		KeyValuePair first = (KeyValuePair) ((ArrayList<?>) started(c3).getSerializableExtra("BaggageList")).get(0);
		// Save puts the new item first under the spinner's default category, 证件.
		assertEquals("证件口罩", first.getKey() + first.getValue());
	}
}
