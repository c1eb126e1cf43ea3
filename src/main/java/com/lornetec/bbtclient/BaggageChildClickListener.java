/*
 * Toggles one baggage item's checked state when its row in the expandable list is tapped. It
 * updates the row's icon, its text color, and the checked flag of the matching child in
 * activity.groups.
 */
package com.lornetec.bbtclient;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表子项目点击监听器
 *
 */
class BaggageChildClickListener implements ExpandableListView.OnChildClickListener {
	final BaggageEditActivity activity;
	
	BaggageChildClickListener(BaggageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		TextView tv = (TextView)view.findViewById(R.id.baggage_list_child_text);
        ImageView iv = (ImageView)view.findViewById(R.id.baggage_list_child_check);
        
        // The current state is read from the icon. A background that shares the unchecked
        // drawable's constant state means unchecked and becomes checked; any other background
        // becomes unchecked.
        if (iv.getBackground().getConstantState() == 
            activity.getResources().getDrawable(R.drawable.baggage_edit_child_btn_uncheck).getConstantState()) {
            iv.setBackgroundResource(0);
            iv.setBackgroundResource(R.drawable.baggage_edit_child_btn_check);
            tv.setTextColor(Color.parseColor("#4AB531"));
            activity.groups.get(groupPosition).getChildren().get(childPosition).setChecked(true);
        } else {
        	iv.setBackgroundResource(0);
        	tv.setTextColor(Color.parseColor("#004D9D"));
            iv.setBackgroundResource(R.drawable.baggage_edit_child_btn_uncheck);
            activity.groups.get(groupPosition).getChildren().get(childPosition).setChecked(false);
        }
    
		// Returning false reports the click to the list view as not handled by this listener.
		return false;
	}
}
