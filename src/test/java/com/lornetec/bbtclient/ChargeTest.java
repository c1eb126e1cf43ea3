/*
 * Covers the expense screens against the backend replacement. Each test first makes one plan
 * current, either the user's own plan or another user's, then opens the list and waits for its
 * first load. It reads the days back through shown() as one comparable string. The editor and
 * currency screens are started with the intent the list requested, and back() returns their result
 * to the list, which then reloads. Backend records are checked alongside the screen, so each test
 * verifies both what was saved and what is displayed.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import bbt.wheel.widget.WheelView;

import com.lornetec.triplist.ChargeEditInfo;
import com.lornetec.triplist.ChargeItem;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.TripInfo;
import com.lornetec.triplist.TripPlanDetail;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The expense jobs: the cost list of a plan, adding, editing and deleting costs, the plan's currency. */
public class ChargeTest extends AppTestBase {

	/** Signs u1 in and makes the plan the shown one with its days, as the menus that open the list do. */
	void plan(String sid, int origin) throws Exception {
		signIn("u1");
		PlanSummary plan = new PlanSummary();
		plan.setSid(sid);
		@SuppressWarnings("unchecked")
		ArrayList<TripPlanDetail> days = PlanCache.parseDays(backend.planDetail(backend.plan(sid)).toString(), app);
		// Origin 1 is the user's own plan and fills the current-plan fields; any other value fills
		// the viewed-plan fields. The list reads whichever pair chargeListOrigin names.
		if (origin == 1) {
			app.currentPlan = plan;
			app.currentPlanDays = days;
		} else {
			app.viewedPlan = plan;
			app.viewedPlanDays = days;
		}
		app.chargeListOrigin = origin;
	}

	ChargeListActivity list() {
		ChargeListActivity a = start(ChargeListActivity.class);
		// The list builds its views after its data arrives, so both must exist before rows are
		// read.
		waitFor(() -> a.rootLayout != null && a.findViewById(R.id.charge_explistview) != null);
		idleFor(100);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Days as "day subtotal: name money, ..." lines, then the total and the currency. */
	static String shown(ChargeListActivity a) {
		StringBuilder s = new StringBuilder();
		// An entry for p1 reads "1 小计：105.50: 门票 60.00 午饭 45.50": the day, its subtotal text and
		// each item's name and amount.
		for (TripInfo day : a.chargeList) {
			s.append(day.getDayth()).append(' ').append(day.getSummary()).append(':');
			for (Object o : day.getItems()) {
				s.append(' ').append(((ChargeItem) o).getItemName()).append(' ').append(((ChargeItem) o).getItemCharge());
			}
			s.append('\n');
		}
		return s + text(a, R.id.charge_list_title2_totalcharge_money) + " " + text(a, R.id.charge_list_title2_currency);
	}

	/** The row of a cost in the expanded list. */
	static View row(ChargeListActivity a, int group, int child) {
		ExpandableListView lv = a.findViewById(R.id.charge_explistview);
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts only the rows on screen, so the flat position is shifted by the first
		// visible one.
		return lv.getChildAt(flat - lv.getFirstVisiblePosition());
	}

	/** Long-presses a cost and taps an entry of its popup menu. */
	void menu(ChargeListActivity a, int group, int child, int entry) {
		row(a, group, child).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
	}

	ChargeEditActivity editor(Intent intent) {
		ChargeEditActivity e = start(ChargeEditActivity.class, intent);
		idleFor(100);
		return e;
	}

	void type(ChargeEditActivity e, String item, String amount) {
		((EditText) e.findViewById(R.id.charge_edit_line2_item)).setText(item);
		((EditText) e.findViewById(R.id.charge_edit_line3_amount)).setText(amount);
	}

	/** Hands the editor's result back to the list, as the system does when it finishes. */
	static void back(ChargeListActivity a, Activity from) {
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		// Passes on the editor's own result code and data, as the system would when it finishes.
		shadowOf(a).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void theListShowsEachDayWithSubtotalsTheTotalAndCurrency() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		// Subtotals and total add up: 60.00 + 45.50 = 105.50, and 105.50 + 100.00 + 0.00 = 205.50.
		// A day without costs still gets its own line.
		assertEquals("1 小计：105.50: 门票 60.00 午饭 45.50\n2 小计：100.00: 高铁 100.00\n3 小计：0.00:\n205.50 人民币", shown(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.charge_list_title3_ll).getVisibility());

		// Another user's plan: its costs and currency, no edit row, no long press.
		plan("p3", 2);
		ChargeListActivity other = list();
		assertEquals("1 小计：800.00: 地铁 800.00\n2 小计：0.00:\n800.00 日元", shown(other));
		assertEquals(View.GONE, other.findViewById(R.id.charge_list_title3_ll).getVisibility());
		assertFalse(row(other, 0, 0).isLongClickable());
		click(other, R.id.charge_list_title_btn_left_back);
		assertTrue(other.isFinishing());

		// On mobile data, declining the download shows the copy cached by the first visit.
		waitFor(() -> new java.io.File(app.cacheDir + "/beibaotudata/p1/planchargelist.data").exists());
		// Removing a cost on the backend shows whether the next list comes from the cache or from
		// the network.
		backend.db.getJSONObject("costs").getJSONArray("p1").remove(0);
		plan("p1", 1);
		mobile();
		ChargeListActivity cached = start(ChargeListActivity.class);
		// On mobile data the list asks before downloading; the negative button makes it fall back
		// to the cache, which still holds the removed cost.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> cached.chargeList != null && cached.findViewById(R.id.charge_explistview) != null);
		assertEquals("1 小计：105.50: 门票 60.00 午饭 45.50\n2 小计：100.00: 高铁 100.00\n3 小计：0.00:\n205.50 人民币",
				shown(cached));
	}

	@Test
	public void amountsWithADotReadRightUnderACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			plan("p1", 1);
			ChargeListActivity a = list();
			// Under a comma locale, subtotals and the total are formatted with commas while item
			// amounts keep their stored dot form. The editor must still read "45.50" rather than
			// failing to parse it.
			assertEquals("1 小计：105,50: 门票 60.00 午饭 45.50\n2 小计：100,00: 高铁 100.00\n3 小计：0,00:\n205,50 人民币", shown(a));
			menu(a, 0, 1, R.id.chargelistpopmenu_ll1);
			assertEquals("45.50", text(editor(shadowOf(a).peekNextStartedActivityForResult().intent), R.id.charge_edit_line3_amount));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void addingACostSavesItAndTheListShowsTheNewTotals() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		click(a, R.id.charge_list_activity_title3_chargeedit);
		Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
		ChargeEditActivity e = editor(intent);
		assertEquals(app.getString(R.string.charge_edit_activity_title_create), text(e, R.id.charge_edit_title_text));

		// The day from the wheel.
		click(e, R.id.charge_edit_line1_date);
		WheelView wheel = e.dateSetPopup.getContentView().findViewById(R.id.charge_setdate_date);
		// Wheel index 2 is the third day, so choosing it moves the cost to day 3.
		assertTrue(wheel.getItemText(2).startsWith("第3天 05月03日 周日"));
		wheel.setCurrentItem(2);
		e.dateSetPopup.getContentView().findViewById(R.id.charge_setdate_btn_confirm).performClick();
		assertTrue(text(e, R.id.charge_edit_line1_date).startsWith("第3天 "));

		type(e, "晚饭", "");
		click(e, R.id.charge_edit_title_btn_confirm);
		// An empty amount is refused with a toast, and the screen stays open.
		assertEquals(app.getString(R.string.charge_edit_activity_saveremind_check), toast());
		type(e, "晚饭", "88.5");
		click(e, R.id.charge_edit_title_btn_confirm);
		waitFor(() -> e.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		back(a, e);
		waitFor(() -> a.chargeList != null && a.chargeList.size() == 3 && a.chargeList.get(2).getItems().size() == 1);
		// 88.5 is shown as 88.50, and the total grows from 205.50 to 294.00.
		assertEquals("1 小计：105.50: 门票 60.00 午饭 45.50\n2 小计：100.00: 高铁 100.00\n3 小计：88.50: 晚饭 88.50\n"
				+ "294.00 人民币", shown(a));

		// Next saves and clears the fields for another cost of the same day.
		click(a, R.id.charge_list_activity_title3_chargeedit);
		ChargeEditActivity more = editor(shadowOf(a).peekNextStartedActivityForResult().intent);
		type(more, "水", "3");
		click(more, R.id.charge_edit_btn_next);
		waitFor(() -> text(more, R.id.charge_edit_line2_item).isEmpty());
		assertEquals("", text(more, R.id.charge_edit_line3_amount));
		assertFalse(more.isFinishing());
		// Index 4 is the fifth cost: three original costs, the dinner, then this one. Its day 1
		// shows a fresh editor starting at the first day.
		JSONObject saved = backend.db.getJSONObject("costs").getJSONArray("p1").getJSONObject(4);
		assertEquals("1 水 3", saved.getString("dayth") + " " + saved.getString("name") + " " + saved.getString("money"));
	}

	@Test
	public void theAmountKeepsTwoDecimalsAndAtMostTheLimit() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		click(a, R.id.charge_list_activity_title3_chargeedit);
		ChargeEditActivity e = editor(shadowOf(a).peekNextStartedActivityForResult().intent);
		EditText amount = e.findViewById(R.id.charge_edit_line3_amount);
		amount.setText("12.345");
		// Input past two decimals is cut off, not rounded: 12.345 becomes 12.34, not 12.35.
		assertEquals("12.34", amount.getText().toString());
		assertEquals("12.34", e.chargeEditInfo.getMoney());
		amount.setText("99999999.99");
		assertEquals("99999999.99", amount.getText().toString());
		amount.setText("100000000");
		// An entry above 99999999.99 is refused, and the previous text stays.
		assertEquals("99999999.99", amount.getText().toString());
		amount.setText("5.");
		// A trailing or leading dot is completed to a number: "5." gives "5.0" and ".5" gives
		// "0.5".
		assertEquals("5.0", e.chargeEditInfo.getMoney());
		amount.setText(".5");
		assertEquals("0.5", e.chargeEditInfo.getMoney());
	}

	@Test
	public void editingStepsThroughTheCostsAndSaysWhenAtTheLast() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		menu(a, 0, 1, R.id.chargelistpopmenu_ll1);
		Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
		ChargeEditInfo info = (ChargeEditInfo) intent.getSerializableExtra("ChargeEditInfo");
		// Group 0, child 1 is the second cost of day 1, and the editor gets that index in the
		// plan's costs.
		assertEquals(1, info.getPosition());
		ChargeEditActivity e = editor(intent);
		assertEquals(app.getString(R.string.charge_edit_activity_title_update), text(e, R.id.charge_edit_title_text));
		assertEquals("午饭", text(e, R.id.charge_edit_line2_item));
		assertEquals("45.50", text(e, R.id.charge_edit_line3_amount));

		// Next saves this cost and steps to the next one, the one of day 2.
		type(e, "午餐", "50");
		click(e, R.id.charge_edit_btn_next);
		waitFor(() -> "高铁".equals(text(e, R.id.charge_edit_line2_item)));
		assertTrue(text(e, R.id.charge_edit_line1_date).startsWith("第2天 "));
		// Index 1 in the backend is the cost that was just edited, so Next saved it before
		// stepping on.
		JSONObject c2 = backend.db.getJSONObject("costs").getJSONArray("p1").getJSONObject(1);
		assertEquals("午餐 50", c2.getString("name") + " " + c2.getString("money"));

		// At the last cost, next saves, says so and stops.
		type(e, "高铁", "120");
		click(e, R.id.charge_edit_btn_next);
		// At the last cost, Next saves, then disables itself and shows a toast.
		waitFor(() -> !e.findViewById(R.id.charge_edit_btn_next).isEnabled());
		assertEquals("已是最后一笔", toast());
		assertEquals("120", backend.db.getJSONObject("costs").getJSONArray("p1").getJSONObject(2).getString("money"));

		click(e, R.id.charge_edit_title_btn_confirm);
		waitFor(() -> e.isFinishing());
		back(a, e);
		waitFor(() -> a.chargeList != null && a.chargeList.size() == 3 && a.chargeList.get(0).getItems().size() == 2
				&& text(a, R.id.charge_list_title2_totalcharge_money).equals("230.00"));
		// New totals: 60.00 + 50.00 = 110.00, plus 120.00 gives 230.00.
		assertEquals("1 小计：110.00: 门票 60.00 午餐 50.00\n2 小计：120.00: 高铁 120.00\n3 小计：0.00:\n230.00 人民币", shown(a));
	}

	@Test
	public void deletingACostAsksFirstAndTheListDropsIt() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		// Only the plan's owner may delete: the backend's error shows as it is.
		app.userToken = "tok-u2";
		menu(a, 0, 0, R.id.chargelistpopmenu_ll2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// String.valueOf turns a missing toast into "null", so the check fails quietly until the
		// backend's error text arrives.
		waitFor(() -> String.valueOf(toast()).startsWith("{\"error\""));
		// The refused delete left all three costs in place.
		assertEquals(3, backend.db.getJSONObject("costs").getJSONArray("p1").length());

		app.userToken = "tok-u1";
		menu(a, 0, 0, R.id.chargelistpopmenu_ll2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> app.getString(R.string.charge_edit_activity_deleteok).equals(toast()) && a.chargeList != null
				&& a.chargeList.size() == 3 && a.chargeList.get(0).getItems().size() == 1);
		// Dropping the 60.00 cost leaves day 1 at 45.50 and the total at 145.50.
		assertEquals("1 小计：45.50: 午饭 45.50\n2 小计：100.00: 高铁 100.00\n3 小计：0.00:\n145.50 人民币", shown(a));
		assertEquals(2, backend.db.getJSONObject("costs").getJSONArray("p1").length());
	}

	@Test
	public void theCurrencyIsOneOfTwelveOrTypedAndTheListShowsIt() throws Exception {
		plan("p1", 1);
		ChargeListActivity a = list();
		click(a, R.id.charge_list_activity_title3_currencyedit);
		ChargeCurrencyEditActivity c = start(ChargeCurrencyEditActivity.class,
				shadowOf(a).peekNextStartedActivityForResult().intent);
		ListView currencies = c.findViewById(R.id.charge_currencyedit_listview);
		assertEquals(12, currencies.getAdapter().getCount());
		click(c, R.id.charge_currencyedit_activity_btn_confirm);
		// Confirming before picking a currency is refused.
		assertEquals(app.getString(R.string.charge_currencyedit_activity_checkremind_text), toast());
		idleFor(100);
		// Picks the third row, whose currency the backend must then hold.
		currencies.getChildAt(2).performClick();
		// The mark stays when the rows are built again.
		currencies.invalidateViews();
		idleFor(100);
		assertNotNull(currencies.getChildAt(2).findViewById(R.id.charge_currency_list_btn_check).getBackground());
		click(c, R.id.charge_currencyedit_activity_btn_confirm);
		waitFor(() -> c.isFinishing());
		assertEquals("欧元", backend.plan("p1").getString("currency"));
		back(a, c);
		waitFor(() -> text(a, R.id.charge_list_title2_currency).equals("欧元"));

		// A typed currency: empty is refused, back with text asks save or discard.
		ChargeCurrencyCustomActivity custom = start(ChargeCurrencyCustomActivity.class);
		click(custom, R.id.charge_currencycustom_title_btn_confirm);
		assertEquals(app.getString(R.string.charge_currencycustom_activity_checkremind_text), toast());
		((EditText) custom.findViewById(R.id.charge_currencycustom_edittext)).setText("比索");
		// Cancelling with text typed opens the save-or-discard popup instead of closing.
		click(custom, R.id.charge_currencycustom_title_btn_cancel);
		custom.popupWindow.getContentView().findViewById(R.id.charge_currencycustom_activity_saveremind_save).performClick();
		waitFor(() -> custom.isFinishing());
		assertEquals("比索", backend.plan("p1").getString("currency"));
		// The typed currency reaches both the backend and the cached days of the current plan.
		assertEquals("比索", app.currentPlanDays.get(0).getCountry());
	}
}
