package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.ChargeItem;
import com.lornetec.triplist.TripInfo;

/**
 * Builds the charge list on the UI thread from the JSON in chargeListJson, then always rebuilds the
 * screen.
 */
class ChargeListHandler extends Handler {
	final ChargeListActivity activity;
	
	ChargeListHandler(ChargeListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With no data chargeList becomes null, and the screen is still rebuilt at the end.
		if (activity.chargeListJson == null || activity.chargeListJson.length() == 0) {
			activity.chargeList = null;
		} else {

			String planCurrency = "";

			double dTotalMoney = 0;
			// A chargeListOrigin above 1 reads viewedPlanDays, otherwise currentPlanDays; both loops
			// store the same getters into the same row fields.
			if (activity.app.chargeListOrigin > 1) {
				for (int i = 0; i < activity.app.viewedPlanDays.size(); i++) {
					
					TripInfo row = new TripInfo();
					// If a getter fails, the row keeps whatever was set so far and is still added.
					try{
						row.setTitle(activity.app.viewedPlanDays.get(i).getTitle());
						row.setLocation(activity.app.viewedPlanDays.get(i).getCity());
						// planCurrency ends up holding the last row's value and becomes
						// activity.currency.
						planCurrency = activity.app.viewedPlanDays.get(i).getCountry();
						row.setDate(planCurrency);
						row.setDuration(activity.app.viewedPlanDays.get(i).getStartDate());
						// The value stored with setDayth is what each cost's dayth is compared
						// against below.
						row.setDayth(activity.app.viewedPlanDays.get(i).getBudget());
						row.setDayDate(activity.app.viewedPlanDays.get(i).getCurrency());
						}catch(Exception e){}
					
					activity.chargeList.add(row);
				}
			} else {
				for (int i = 0; i < activity.app.currentPlanDays.size(); i++) {

					TripInfo row = new TripInfo();
					try{
						row.setTitle(activity.app.currentPlanDays.get(i).getTitle());
						row.setLocation(activity.app.currentPlanDays.get(i).getCity());
						planCurrency = activity.app.currentPlanDays.get(i).getCountry();
						row.setDate(planCurrency);
						row.setDuration(activity.app.currentPlanDays.get(i).getStartDate());
						row.setDayth(activity.app.currentPlanDays.get(i).getBudget());
						row.setDayDate(activity.app.currentPlanDays.get(i).getCurrency());
						}catch(Exception e){}
					
					activity.chargeList.add(row);
				}

			}

			// A JSONException stops the remaining rows; the total built so far is still written
			// below.
			try {
								
				for (int i = 0; i < activity.chargeList.size(); i++) {
					ArrayList<ChargeItem> items;
					// 设置链表
					items = new ArrayList<ChargeItem>();

					double dSubTotalMoney = 0;

					// The JSON is parsed again for every row; each row collects only the costs
					// whose dayth equals its getDayth value.
					JSONObject jsonObj = new JSONObject(activity.chargeListJson);
					JSONArray jsonArray = jsonObj.getJSONArray("costs");
					for (int j = 0; j < jsonArray.length(); j++) {

						JSONObject cost = jsonArray.optJSONObject(j);
						String costDayth = cost.getString("dayth");
						if (costDayth.equals(activity.chargeList.get(i).getDayth()))
						{
							ChargeItem item = new ChargeItem();
							// The index is the cost's 1-based position in the whole costs array,
							// not within this row.
							item.setIndex(j + 1);
							item.setCode(cost.getString("id"));
							item.setItemName(cost.getString("name"));
							try {
								// Parsed and shown with a dot whatever the locale, as the server and
								// the editor write amounts, with two decimals, e.g. "12.5" becomes
								// "12.50". An unparsable amount leaves the item without a charge and
								// out of the subtotal, but the item is still added.
								Number number =
										NumberFormat.getNumberInstance(Locale.US).parse(cost.getString("money"));
								
								DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
								item.setItemCharge(df.format(number.doubleValue()));
								dSubTotalMoney = dSubTotalMoney
										+ number.doubleValue();
							} catch (Exception e) {

							}

							items.add(item);
						}
					}

					// DecimalFormat类
					DecimalFormat df;
					df = new DecimalFormat("0.00");
					try {
						activity.chargeList.get(i)
								.setSummary(
										activity.getResources()
												.getString(
														R.string.charge_list_activity_group_subtotalcharge)
												+ df.format(dSubTotalMoney));
					} catch (Exception e) {

					}

					dTotalMoney = dTotalMoney + dSubTotalMoney;
					// service result set
					if (items != null) {
						activity.chargeList.get(i).setItems(items);
					}
				}

				// A background sync starts only in chargeListOrigin 1 with a network: what 0 saves, what 1
				// reloads.
				if (activity.app.chargeListOrigin == 1) {
					if (activity.app.isNetworkAvailable(activity)) {
						if (msg.what == 0) {
							Thread thread = new Thread(new ChargeListSaveRunnable(this));
							thread.start();
						} else if (msg.what == 1) {
							Thread thread = new Thread(new ChargeListLoadRunnable(this));
							thread.start();
						}
					}
				}
			} catch (JSONException e) {
				// service result error
				Log.v("Error", e.toString());
			}

			
			try {
				DecimalFormat df = new DecimalFormat("0.00");
				activity.totalChargeMoney = df.format(dTotalMoney);
				activity.currency = planCurrency;
			} catch (Exception e) {

			}

		}

		// 画面绘制
		activity.rootLayout = activity.buildContentView();

		// 绘制画面
		activity.setContentView(activity.rootLayout);

	}

}
