/*
 * Lists the saved plans held in the application object's listedPlans, showing each plan's name,
 * notice value with a fixed suffix, and memo. Tapping a row stores the plan and opens the plan
 * view through TripPlanClickListener. Every row reports itself disabled, so taps reach only that
 * row listener.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;

/**
 * 类说明：<br/>
 *该类是保存的计划列表的适配器，用以填充字段。
 */
public class TripPlanAdapter extends BaseAdapter
{
	Context context = null;
	BbtApplication app = null;

	public TripPlanAdapter(Context context, BbtApplication app)
	{
		this.context = context;
		this.app = app;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty; getItem expects a non-null list and a valid position.
		if(this.app.listedPlans != null) return this.app.listedPlans.size();
		else return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.app.listedPlans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public int getItemViewType(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(this.app.listedPlans==null)
			return null;
		
		final PlanSummary plan = (PlanSummary)this.app.listedPlans.get(position);
		// A recycled row is reused and only a null convertView inflates a new layout; the click
		// listener is replaced on each bind.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.storetrip, null);
		
		((TextView)convertView.findViewById(R.id.storetrip_planname_tv)).setText(plan.getName());
		((TextView)convertView.findViewById(R.id.storetrip_plandays_tv)).setText(plan.getNotice() + "天");
		((TextView)convertView.findViewById(R.id.storetrip_planitems_tv)).setText(plan.getMemo());
		convertView.setOnClickListener(new TripPlanClickListener(this, plan));
		
		return convertView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}

}
