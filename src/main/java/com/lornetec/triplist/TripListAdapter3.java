package com.lornetec.triplist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.MyTripListActivity;
import com.lornetec.bbtclient.R;

/**
 * Lists plan summaries from app.myPlans. Rows are disabled for list selection and handle taps
 * through their own click listener.
 */
public  class TripListAdapter3 extends BaseAdapter {
	@SuppressWarnings({ "unused", "deprecation" })
	BbtApplication app = null;
	
	Context context;
		
	public TripListAdapter3(Context context, BbtApplication aApp) {
		this.context=context;
		this.app=aApp;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {	
		return app.myPlans!=null?app.myPlans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return app.myPlans.get( position );
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position){
		return position;
	}
	
	public void  setListener(SideMenuLayout listener){
		this.listener=listener;
	}
	SideMenuLayout listener;
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount reports zero in this case, so the list should not ask for rows.
		if (app.myPlans==null) {
			return null;
		}
		final PlanSummary  planSummary=app.myPlans.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mytriplist, null);
		}
		// odd rows get a shaded background
		if (position%2==1) {
			RelativeLayout rl=(RelativeLayout)convertView.findViewById(R.id.mytrip_list_rl);
			rl.setBackgroundColor(Color.parseColor("#E6E9EC"));
		} else {
			convertView.findViewById(R.id.mytrip_list_rl).setBackgroundColor(Color.TRANSPARENT);
		}
		TextView tripNo = (TextView)convertView.findViewById(R.id.mytrip_list_tripname);
		tripNo.setText(planSummary.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
	            // Until app.notifyEnabled is set, a tap only shows a wait toast. After that, an
	            // open side menu is closed; otherwise MyTripListActivity is started.
	            if (!app.notifyEnabled) {
					Toast toast=Toast.makeText(context, context.getResources().getString(R.string.saveplandata_activity_wait_text), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (listener.isOpen) {
					listener.close();
				}else{
				    // The started activity reads the chosen plan from app.currentPlan, so it is
				    // set before the intent is sent.
				    app.currentPlan=planSummary;
				    Intent intent = new Intent(context, MyTripListActivity.class);
				
				    context.startActivity(intent);
			   }
			}
		});
		return convertView;
		
	}
	
	
	
}
