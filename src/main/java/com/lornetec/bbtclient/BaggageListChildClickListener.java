/*
 * Handles taps on a baggage checklist row. While baggageListOrigin allows it, it flips the row's
 * check image and text colour, records the new state in the activity's baggageList, and saves the
 * checklist.
 */
package com.lornetec.bbtclient;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

class BaggageListChildClickListener implements ExpandableListView.OnChildClickListener{

	final BaggageListActivity activity;
	
	BaggageListChildClickListener(BaggageListActivity activityParam) {
		super();
		activity = activityParam;
	}
	

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// The check state toggles only while baggageListOrigin is at most 1; otherwise a click changes
		// nothing.
		if(activity.app.baggageListOrigin<=1){
			TextView tv = (TextView) v.findViewById(R.id.baggage_list_child_text);
			ImageView iv = (ImageView) v.findViewById(R.id.baggage_list_child_check);
			
			// A missing background means unchecked, so the image doubles as the checked flag.
			if(iv.getBackground() == null){
				iv.setBackgroundResource(0);
				iv.setBackgroundResource(R.drawable.baggage_list_child_check);
				tv.setTextColor(Color.parseColor("#4AB531"));
				// The data item is found by group and child position, so the row order must match
				// baggageList.
				activity.baggageList.get(groupPosition).getItems().get(childPosition).setChecked(true);
			
			}else{
				iv.setBackgroundResource(0);
				tv.setTextColor(Color.parseColor("#004D9D"));
				activity.baggageList.get(groupPosition).getItems().get(childPosition).setChecked(false);
			
			}
			
			// Saves after every toggle.
			activity.saveBaggageChecklist();
		}
		
		// Returning false leaves the click unconsumed.
		return false;
	}

}
