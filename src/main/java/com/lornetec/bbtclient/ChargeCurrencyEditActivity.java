/*
 * Currency picker that lists twelve fixed currencies from string resources, plus a row for
 * entering a custom one. buildView inflates the layout, wires the cancel, confirm and custom-row
 * listeners and fills the list through CurrencyListAdapter. submitCurrency runs the save task on a
 * background thread, and the handler field is built with a reference back to this activity. A
 * custom currency returned from a child screen is passed straight back to this activity's caller.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornetec.triplist.CurrencyItem;
import com.lornetec.triplist.CurrencyListAdapter;

import java.util.ArrayList;

public class ChargeCurrencyEditActivity extends Activity{
	
	BbtApplication app = null;
	
	private RelativeLayout rootLayout;
	
	private ListView currencyListView;
	ArrayList<CurrencyItem> currencyList;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ChargeCurrencyEditSaveHandler(this);
	
	private RelativeLayout buildView(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		RelativeLayout rl = (RelativeLayout)mInflater.inflate(R.layout.activity_charge_currencyedit,null);
		rootLayout = rl;
		Button btnClose = (Button)rootLayout.findViewById(R.id.charge_currencyedit_activity_btn_cancel);
		if(btnClose != null){
			btnClose.setOnClickListener(new ChargeCurrencyEditCloseClickListener(this));
		}
		Button btnConfirm = (Button)rootLayout.findViewById(R.id.charge_currencyedit_activity_btn_confirm);
		if(btnConfirm != null){
			btnConfirm.setOnClickListener(new ChargeCurrencyEditConfirmClickListener(this));
		}
		RelativeLayout layout = (RelativeLayout)rootLayout.findViewById(R.id.charge_currencyedit_rl_currencycustom);
		if(layout != null){
			layout.setOnClickListener(new ChargeCurrencyEditCustomClickListener(this));
		}
		
		currencyListView = (ListView)rootLayout.findViewById(R.id.charge_currencyedit_listview);
		if(currencyListView != null){
			// The add order is the display order, from currency01 first to currency12 last. The
			// list is built only when the ListView is found, so currencyList stays null otherwise.
			currencyList = new ArrayList();
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency01)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency02)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency03)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency04)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency05)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency06)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency07)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency08)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency09)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency10)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency11)));
			currencyList.add(new CurrencyItem(this.getResources().getString(R.string.charge_currencyedit_activity_currency12)));
			
			CurrencyListAdapter planListAdapter = new CurrencyListAdapter(this, currencyList);
			currencyListView.setAdapter(planListAdapter); 
			// A null divider removes the separators between rows.
			currencyListView.setDivider(null);
		}
		
		return rootLayout;
	}
	
	final void submitCurrency(final String planCurrency){
		new Thread(new ChargeCurrencyEditSaveTask(this,planCurrency)).start();
	}
	
	/**
	 * Shows a short toast centred on screen; call it on the UI thread, since Toast needs a looper.
	 */
	final void showToast(String message){
		Toast toast = Toast.makeText(this,message,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	} 
	
	@Override 
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		
	    // Only the result code is checked, not the request code, so any child that finishes with
	    // RESULT_OK ends this screen. Other codes leave it open and change nothing.
	    switch (resultCode) { 
        case RESULT_OK:
        	// The child's "currencycustom" extra is copied onto this activity's own launch intent,
        	// which is returned as the result under the same key. The caller therefore reads it
        	// the same way whichever screen set it.
        	String customCurrency = intent.getStringExtra("currencycustom");
        	Intent data = this.getIntent();
        	data.putExtra("currencycustom", customCurrency);
        	this.setResult(RESULT_OK, data);

        	this.finish();
            break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before the content view is set, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		
		super.onCreate(savedInstanceState);
		
		rootLayout = this.buildView();
		
		this.setContentView(rootLayout);
	}
}
