/*
 * Shows item groups and their baggage entries as an expandable list, where the raw groups list
 * holds ItemGroup objects whose getItems list holds Baggage objects. getGroupView titles each
 * group row with the group name and an arrow for its expanded state. getChildView shows each
 * entry's name with a check mark and a text color that follow its checked flag. Rows are inflated
 * fresh on every call rather than reusing convertView, and ids are plain positions.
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

public class BaggageExpandableAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	private Context context;
	/**
	 * Raw list. Every element is cast to ItemGroup and every item to Baggage, so other types throw
	 * ClassCastException.
	 */
	private ArrayList groups;
	private LayoutInflater inflater;
	private SideMenuLayout listener;
	
	public BaggageExpandableAdapter(Context mContext,ArrayList groups){
		groupInflater = LayoutInflater.from(mContext);
		childInflater = LayoutInflater.from(mContext);
		inflater = LayoutInflater.from(mContext);
		this.context = mContext;
		this.groups=groups;
	}

	/**
	 * 设置Listener
	 */
	public void setListener(SideMenuLayout listener) {
		this.listener = listener;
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
    	View convertView2 = childInflater.inflate(R.layout.baggagelistchildren,null);
    	
		TextView tv = (TextView) convertView2.findViewById(R.id.baggage_list_child_text);
		tv.setText(((Baggage)((ItemGroup)groups.get(groupPosition)).getItems().get(childPosition)).getName());
		ImageView checkbutton = (ImageView) convertView2.findViewById(R.id.baggage_list_child_check);
		// Both branches set the drawable and the color. A checked entry gets the check mark and
		// one color; an unchecked entry gets no background and the other color.
		if(((Baggage)((ItemGroup)groups.get(groupPosition)).getItems().get(childPosition)).isChecked()){
			checkbutton.setBackgroundResource(R.drawable.baggage_list_child_check);
			tv.setTextColor(Color.parseColor("#4AB531"));	
		}else{
			checkbutton.setBackgroundResource(0);
			tv.setTextColor(Color.parseColor("#004D9D"));	
		}
		
		DashedLine dashedLine = (DashedLine)convertView2.findViewById(R.id.baggage_list_child_dashedLine);
	    // Only the last entry of a group loses its dashed line. With four items, childPosition 3
	    // gives 3 + 1 == 4.
	    if((dashedLine != null)&&((childPosition + 1) == ((ItemGroup)groups.get(groupPosition)).getItems().size())){
	    	dashedLine.setVisibility(View.GONE);                 //将底部短线去掉  			
	    }

    	return convertView2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null groups and a group with a null item list both count as zero children.
        return (groups == null)? 0: ((ItemGroup)groups.get(groupPosition)).getItems() == null ? 0 : ((ItemGroup)groups.get(groupPosition)).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return (groups == null)? 0: groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
        View convertView2;
        convertView2 = groupInflater.inflate(R.layout.baggagelistgroups, null);
        
		ImageView imageButton = (ImageView) convertView2.findViewById(R.id.baggage_list_group_btn);
		// The framework passes the group's expanded state here despite the parameter name. An open
		// group gets the up arrow and a closed one the down arrow.
		if (isLastChild) {				
			imageButton.setBackgroundResource(0);
			imageButton.setBackgroundResource(R.drawable.baggage_list_group_btn_up); //箭头向上
		}else{
			imageButton.setBackgroundResource(0);
			imageButton.setBackgroundResource(R.drawable.baggage_list_group_btn_down); //箭头向下
		}

		TextView groupstext = (TextView) convertView2.findViewById(R.id.baggage_list_group_text);
		// A null group element makes this method return null instead of a row. Otherwise the row
		// shows the group's name.
		if (groups.get(groupPosition) == null) {
			convertView2 = null;
		} else {
			groupstext.setText(((ItemGroup)groups.get(groupPosition)).getName());
		}
		
        return convertView2;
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
