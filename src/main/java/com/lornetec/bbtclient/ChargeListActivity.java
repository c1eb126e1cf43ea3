/*
 * Shows a trip's charges in an expandable list of TripInfo groups, with the total amount and the
 * currency in the title. onCreate either asks first before loading over mobile data, or shows the
 * waiting layout and calls loadChargeList. loadChargeList resets the list state and runs
 * ChargeListFetchRunnable on a new thread; the handler field is built with this activity when it
 * is constructed. buildContentView reads chargeList, totalChargeMoney and currency, so it shows
 * whatever those hold when it runs. A RESULT_OK return from another activity reloads the list,
 * passing on that request code.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.triplist.ChargeListAdapter;
import com.lornetec.triplist.TripInfo;

import java.util.ArrayList;

public class ChargeListActivity extends Activity {
	public BbtApplication app = null;
	LinearLayout rootLayout;
	ArrayList<TripInfo> chargeList;
	String chargeListJson = "";
	String totalChargeMoney = "";
	String currency = "";
	String cacheFilePath = "";
	private ExpandableListView expandListView;
	
	final LinearLayout buildContentView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		rootLayout = new LinearLayout(ChargeListActivity.this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_charge_list, null);

		Button back_btn_confirm = (Button) rootLayout.findViewById(R.id.charge_list_title_btn_left_back);
		if (back_btn_confirm != null) {
			back_btn_confirm.setOnClickListener(new ChargeListCloseListener(this));
		}

		TextView totalChargeValueText = (TextView) rootLayout.findViewById(R.id.charge_list_title2_totalcharge_money);
        if (totalChargeValueText != null){
        	totalChargeValueText.setText(totalChargeMoney);
        }
        
        
        TextView currencyText = (TextView) rootLayout.findViewById(R.id.charge_list_title2_currency);
        if (currencyText != null){
        	currencyText.setText(currency);
        }   
        
        // Half the screen width in pixels is the limit for the total row. For example, on a
        // 720-pixel screen, if the money text and currency text together measure over 360 pixels,
        // the row is switched to vertical so the two stack.
        int screenwidthfont = (getWindowManager().getDefaultDisplay().getWidth()) / 2; 
        float money_width = totalChargeValueText.getPaint().measureText(totalChargeMoney);
        float currency_width = currencyText.getPaint().measureText(currency);
        
        if ( money_width + currency_width > screenwidthfont){
        	LinearLayout ll = (LinearLayout) rootLayout.findViewById(R.id.charge_list_activity_title2_totalcharge_ll);
        	if (ll != null){
        		ll.setOrientation(LinearLayout.VERTICAL);
        	}
        }        
        TextView currencyEdit = (TextView) rootLayout.findViewById(R.id.charge_list_activity_title3_currencyedit);
        if (currencyEdit != null){
        	currencyEdit.setOnClickListener(new ChargeListCurrencyClickListener(this));
        }
        
        TextView chargeEdit = (TextView) rootLayout.findViewById(R.id.charge_list_activity_title3_chargeedit);
        if (chargeEdit != null){
        	chargeEdit.setOnClickListener(new ChargeListEditClickListener(this));
        }
      
		expandListView = (ExpandableListView) rootLayout.findViewById(R.id.charge_explistview);
		expandListView.setGroupIndicator(null);
		ChargeListAdapter adapter = new ChargeListAdapter(ChargeListActivity.this, chargeList);
		expandListView.setAdapter(adapter);
		expandListView.setDivider(null);
        // Every group is expanded up front; a null list expands nothing.
        if (chargeList != null) {
			int count = chargeList.size();
			for (int i = 0; i < count; i++) {
				expandListView.expandGroup(i);
			}
        }
		// When chargeListOrigin is above 1, the third title row, which holds the currency and
		// charge edit links, is hidden.
		if (app.chargeListOrigin>1){
			LinearLayout line3Layout = (LinearLayout) rootLayout.findViewById(R.id.charge_list_title3_ll);
			line3Layout.setVisibility(LinearLayout.GONE);
		}
		return rootLayout;
	}
	/**
	 * Confirm and skip each go to a listener class given this activity. Any failure while showing
	 * the dialog is caught and ignored.
	 */
	private void showChargeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(ChargeListActivity.this);
		builder.setTitle(R.string.alert3g_msg_charge);
		builder.setPositiveButton(R.string.alert3g_btn_confirm,new ChargeListConfirmListener(this));
		builder.setNegativeButton(R.string.alert3g_btn_cancel,  new ChargeListSkipListener(this));
		try{
			builder.create().show();
		}
		catch(Exception ex){}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			// The request code is passed on to the fetch task.
			loadChargeList(requestCode);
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
		
		// On mobile data with mobileDataChoice at 0, the dialog is shown first and loading is left to its
		// buttons. Otherwise the waiting layout is shown and loading starts with request code 0.
		if (app.isNetworkAvailable(ChargeListActivity.this)&&(!app.isWifiConnected(ChargeListActivity.this))&&app.mobileDataChoice==0){
			showChargeDialog();
		}
		else{
			setContentView(R.layout.loaddatawaiting);
			loadChargeList(0);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ChargeListHandler(this);
    public void loadChargeList(int requestCode){
    	// chargeList is reset to an empty list and expandListView is dropped before the fetch
    	// thread starts.
    	chargeList = new ArrayList();
    	expandListView =  null;
    	new Thread(new ChargeListFetchRunnable(ChargeListActivity.this,requestCode)).start();
    }
}
