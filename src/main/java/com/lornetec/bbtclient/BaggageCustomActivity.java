/*
 * Lets the user add a custom baggage item made of a category, chosen from a seven-entry spinner,
 * and free text. submitBaggage either shows a reminder when confirming with empty text, or reopens
 * BaggageEditActivity. It passes on the "BaggageList" extra this screen received, with the new
 * pair prepended when the result is "confirm", and finishes this screen. onCreate keeps that extra
 * before building the view.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.lornetec.triplist.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class BaggageCustomActivity extends Activity {

    private BbtApplication app = null;
    LinearLayout contentView;
	PopupWindow popup;
    /**
     * Raw list taken from the intent. It may be null, in which case submitBaggage creates an empty
     * one before passing it on.
     */
    private ArrayList baggageList;

	private LinearLayout buildContentView() {
		
		LayoutInflater inflator = LayoutInflater.from(this);
		// The inflated layout below replaces this view, so the params set here do not reach the
		// returned view.
		this.contentView = new LinearLayout(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		this.contentView.setLayoutParams(p);
		
		this.contentView = (LinearLayout)inflator.inflate(R.layout.activity_baggage_custom, null);

		// Initialize the title:
		Button btn = (Button)this.contentView.findViewById(R.id.baggage_custom_title_btn_left_cancel);
		if (btn != null) {
			btn.setOnClickListener(new BaggageCustomSaveClickListener(this));
		}
		btn = (Button)this.contentView.findViewById(R.id.baggage_custom_title_btn_right_finish);
		if (btn != null) {
			btn.setOnClickListener(new BaggageCustomConfirmListener(this));
		}
		
		//Set items for spinner dropdown list:
		List<String> list = new ArrayList<String>();
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category1));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category2));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category3));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category4));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category5));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category6));
		list.add(this.getResources().getString(R.string.baggage_custom_activity_value_category7));
		
		Spinner sp = (Spinner)this.contentView.findViewById(R.id.baggage_custom_spinner_category);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		// Preselects the first category, so getSelectedItem in submitBaggage has a value even if
		// the user never touches the spinner.
		sp.setSelection(0, true);
		
		return this.contentView;
	}
	
	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * With result "confirm" the entered item is added. Any other result passes the list on
	 * unchanged, and empty text does not block it.
	 */
	final void submitBaggage(String result) {

		String category = "";
		Spinner sp = (Spinner)this.contentView.findViewById(R.id.baggage_custom_spinner_category);
		if (sp != null) {
			category = sp.getSelectedItem().toString();
		}
		
		String item = "";
		EditText et = (EditText)this.contentView.findViewById(R.id.baggage_custom_edittext_content);
		if (et != null) {
			item = et.getText().toString();
		}
		
		if (item.equals("") && result == "confirm") {
			this.showToast(this.getResources().getString(R.string.baggage_custom_checkremind_text));
		}
		else {

			Intent i = new Intent(this, BaggageEditActivity.class);
			if (this.baggageList == null) {
				this.baggageList = new ArrayList();
			}
			if (result == "confirm") {
				KeyValuePair item1 = new KeyValuePair(category, item);
				// Inserted at index 0 so the newest custom item comes first; for example, [A, B]
				// becomes [new, A, B].
				this.baggageList.add(0, item1);
			}
			Bundle extras = new Bundle();
			extras.putSerializable("BaggageList", this.baggageList);
			i.putExtras(extras);
			this.startActivity(i);
			// Finishing removes this screen from the back stack, so leaving the edit screen does
			// not return here.
			this.finish();
		}
		
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.app = (BbtApplication)this.getApplication();
        super.onCreate(savedInstanceState);
		// The waiting layout is replaced almost at once by the content view built below.
		setContentView(R.layout.loaddatawaiting);
		
		Intent intentSource = this.getIntent();
		// Null when the caller sent no "BaggageList" extra.
		this.baggageList = (ArrayList)intentSource.getSerializableExtra("BaggageList");
		
    	this.contentView = this.buildContentView();
		setContentView(this.contentView);

    }
    
}
