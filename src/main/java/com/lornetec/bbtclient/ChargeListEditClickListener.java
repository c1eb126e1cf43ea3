/*
 * Opens ChargeEditActivity for a result, passing a serialized ChargeEditInfo built from the
 * activity's chargeList: the first row's title plus two parallel lists taken from every row. While
 * the list is null or empty the click does nothing.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import com.lornetec.triplist.ChargeEditInfo;

class ChargeListEditClickListener implements View.OnClickListener {
     final ChargeListActivity activity;
	
	ChargeListEditClickListener(ChargeListActivity activity){
		this.activity=activity;
	}

	
	
	@Override
	public void onClick(View v) {
		if (activity.chargeList == null || activity.chargeList.size() == 0) {
			return;
		}

		// Only the first row's title is sent; the guard above ensures that row exists.
		String title = activity.chargeList.get(0).getTitle();

		ArrayList<String> arrayListBudgetBeforeEdit = new ArrayList<String>();
		ArrayList<String> arrayListBudgetAfterEdit = new ArrayList<String>();

		// Both lists follow chargeList's order: getDayDate gives the before value and getDayth
		// gives the after value.
		for (int i = 0; i < activity.chargeList.size(); i++) {

			arrayListBudgetBeforeEdit.add(activity.chargeList.get(i)
					.getDayDate());
			arrayListBudgetAfterEdit
					.add(activity.chargeList.get(i).getDayth());
		}

		ChargeEditInfo chargeEditInfo = new ChargeEditInfo(1, title,
				arrayListBudgetBeforeEdit, arrayListBudgetAfterEdit, 0, "1",
				"", "", "", 0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChargeEditInfo", chargeEditInfo);
		Intent intentEdit = new Intent(activity,
				ChargeEditActivity.class);
		intentEdit.putExtras(bundle);
		// Request code 0 marks this editor's result, unlike the currency editor's 1.
		activity.startActivityForResult(intentEdit, 0);

	}

}
