/*
 * Shows baggage groups and their items in an expandable list for editing, where the raw groups
 * list holds BaggageGroup objects whose children are BaggageItem objects. A group that is not
 * checked and an item that is not visible are drawn with the baggagelistnone layout instead of
 * their normal row. These rows keep their positions but show none of their content. Each row is
 * inflated fresh on every call, and convertView is not reused. Ids are plain positions and
 * hasStableIds reports false, so the list cannot match rows across data changes.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.R;

import java.util.ArrayList;

public class BaggageEditAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;
	private LayoutInflater inflater2;
	private Context context;
	/**
	 * Raw list. Every element is cast to BaggageGroup and every child to BaggageItem, so any other
	 * type throws ClassCastException.
	 */
	private ArrayList groups;
	
	public BaggageEditAdapter(Context mContext,ArrayList groups){
		inflater = LayoutInflater.from(mContext);
		inflater2 = LayoutInflater.from(mContext);
		this.context = mContext;
		this.groups=groups;
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
    	// The item's visible flag picks the layout. A hidden item still takes its child position
    	// but gets the baggagelistnone placeholder.
    	if(((BaggageItem)((BaggageGroup)groups.get(groupPosition)).getChildren().get(childPosition)).isVisible() == false){ //是否该显示
			View convertView2 = inflater.inflate(R.layout.baggagelistnone, null);
			return convertView2;
		}else{
			View convertView2 = inflater.inflate(R.layout.baggagelistchildren, null);
			
			TextView tv = (TextView) convertView2.findViewById(R.id.baggage_list_child_text);
			tv.setText(((BaggageItem)((BaggageGroup)groups.get(groupPosition)).getChildren().get(childPosition)).getName());
			ImageView checkButton = (ImageView) convertView2.findViewById(R.id.baggage_list_child_check);
			// The unchecked drawable and color are set first, and only the checked branch below
			// overrides them, so every row starts from the unchecked look.
			checkButton.setBackgroundResource(R.drawable.baggage_edit_child_btn_uncheck);
			tv.setTextColor(Color.parseColor("#004D9D"));		
			if(((BaggageItem)((BaggageGroup)groups.get(groupPosition)).getChildren().get(childPosition)).isChecked()){
				checkButton.setBackgroundResource(R.drawable.baggage_edit_child_btn_check);
				tv.setTextColor(Color.parseColor("#4AB531"));		
			}
			
			DashedLine dashedLine = (DashedLine)convertView2.findViewById(R.id.baggage_list_child_dashedLine);
			if(dashedLine != null) {
				// The divider under a group's last child is removed. With three children,
				// childPosition 2 gives 2 + 1 == 3 and the line goes away. An item can also hide
				// its own divider through isDividerHidden.
				if((childPosition + 1 == ((BaggageGroup)groups.get(groupPosition)).getChildren().size())) {
					dashedLine.setVisibility(View.GONE);
				}
			    if(((BaggageItem)((BaggageGroup)groups.get(groupPosition)).getChildren().get(childPosition)).isDividerHidden()){
					dashedLine.setVisibility(View.GONE);
			    }				
			}

			return convertView2;
		}
		
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null groups list and a group with null children both count as zero children.
        return groups == null ? 0 : ((BaggageGroup)groups.get(groupPosition)).getChildren() == null ? 0 : ((BaggageGroup)groups.get(groupPosition)).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups == null? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
    	// An unchecked group gets the placeholder layout, so only checked groups show a title and
    	// an arrow.
    	if(((BaggageGroup)groups.get(groupPosition)).isChecked() == false){
			View convertView2 = inflater.inflate(R.layout.baggagelistnone, null);
			return convertView2;
		}else{
		    View convertView2;
			convertView2 = inflater.inflate(R.layout.baggagelistgroups, null);
			
			ImageView imageButton = (ImageView) convertView2.findViewById(R.id.baggage_list_group_btn);
			// The framework passes the group's expanded state in this second boolean, whatever its
			// name. An open group therefore gets the up arrow and a closed one the down arrow.
			if (isLastChild) {				
				imageButton.setBackgroundResource(0);
				imageButton.setBackgroundResource(R.drawable.baggage_list_group_btn_up); //箭头向上
			}else{
				imageButton.setBackgroundResource(0);
				imageButton.setBackgroundResource(R.drawable.baggage_list_group_btn_down); //箭头向下
			}
	
			TextView groupstext = (TextView) convertView2.findViewById(R.id.baggage_list_group_text);		
			if (groups.get(groupPosition) == null) {
				convertView2 = null;
			} else {
				groupstext.setText(((BaggageGroup)groups.get(groupPosition)).getTitle());
			}
		
			return convertView2;
		}

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    } 
    
}
