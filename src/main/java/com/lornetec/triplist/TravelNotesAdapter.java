/*
 * Feeds an expandable list whose groups are TravelDay objects and whose children are each day's
 * TravelNoteItem notes. A child view shows the day and month only on a day's first note and the
 * location row only when it is non-empty. One photo goes to its own view; more fill up to nine
 * fixed slots. A photo without a cached cover starts a loader thread; loaders given an ImageView
 * report to imageHandler, while covers past the ninth are only cached. Views are inflated anew on
 * each call and convertView is not reused.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;
import com.lornetec.bbtclient.TravelNotesActivity;

import java.util.ArrayList;

public class TravelNotesAdapter extends BaseExpandableListAdapter
{
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	Context context = null;
	TravelNotesActivity activity = null;
	BbtApplication app = null;
	/**
	 * Raw list read as TravelDay; when null both counts are 0.
	 */
	ArrayList days;
	/**
	 * Nine slot ids, so at most nine photos get a visible view, with photo i placed in slot i.
	 */
	private int[] imageIds = new int[]{
			R.id.mytriplist_activity_itemimage_iv1, R.id.mytriplist_activity_itemimage_iv2, R.id.mytriplist_activity_itemimage_iv3,
			R.id.mytriplist_activity_itemimage_iv4, R.id.mytriplist_activity_itemimage_iv5, R.id.mytriplist_activity_itemimage_iv6,
			R.id.mytriplist_activity_itemimage_iv7, R.id.mytriplist_activity_itemimage_iv8, R.id.mytriplist_activity_itemimage_iv9
	};
	/**
	 * Created with the adapter, so messages from loader threads run on the thread that built it.
	 */
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new ImageLoadHandler3(this);
	
	public TravelNotesAdapter(Context context, ArrayList days, BbtApplication app)
	{
		groupInflater = LayoutInflater.from(context);
		childInflater = LayoutInflater.from(context);
		LayoutInflater.from(context);
    	
		this.context = context;
		// The context must be a TravelNotesActivity; for any other context this cast throws
		// ClassCastException.
		this.activity = (TravelNotesActivity)this.context;
    	this.days = days;
    	this.app = app;
	}

	/**
	 * Always returns null; getChildView reads the notes from days directly.
	 */
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = this.childInflater.inflate(R.layout.travelnoteschild, null);
		
		TextView tv;
		tv = (TextView)view.findViewById(R.id.travelnotes_child_day_tv);
		if(tv != null)
		{
			// Later notes hide the labels with INVISIBLE, which still reserves their space.
			if(childPosition == 0)
				tv.setText(((TravelDay)this.days.get(groupPosition)).getDay());
			else
				tv.setVisibility(View.INVISIBLE);
		}
		
		tv = (TextView)view.findViewById(R.id.travelnotes_child_month_tv);
		if(tv != null)
		{
			if(childPosition == 0)
				tv.setText(((TravelDay)this.days.get(groupPosition)).getMonth());
			else
				tv.setVisibility(View.INVISIBLE);
		}
		
		// An empty location hides the whole location row with GONE.
		if(((TravelNoteItem)((TravelDay)this.days.get(groupPosition)).getNotes().get(childPosition)).getLocation().equals(""))
			((LinearLayout)view.findViewById(R.id.travelnotes_child_loc_ll)).setVisibility(View.GONE);
		else
		{
			tv = (TextView)view.findViewById(R.id.travelnotes_child_loc_tv);
			if(tv != null) tv.setText(((TravelNoteItem)((TravelDay)this.days.get(groupPosition)).getNotes().get(childPosition)).getLocation());
		}
		
		tv = (TextView)view.findViewById(R.id.travelnotes_child_content_tv);
		if(tv != null) tv.setText(((TravelNoteItem)((TravelDay)this.days.get(groupPosition)).getNotes().get(childPosition)).getText());
		
		ArrayList photos = ((TravelNoteItem)((TravelDay)this.days.get(groupPosition)).getNotes().get(childPosition)).getPhotos();
		if(photos != null && photos.size() > 0)
		{
			// A single photo uses its own view, and its click opens the viewer at index 0.
			if(photos.size() == 1)
			{
				ImageView iv = (ImageView)view.findViewById(R.id.mytriplist_activity_onlyone_iv);
				// A cached cover is shown at once; otherwise a loader starts only when a
				// small-image URL is present, and the view is made visible either way.
				if(((PlanInfo)photos.get(0)).getCoverBitmap() != null)
					iv.setImageBitmap(((PlanInfo)photos.get(0)).getCoverBitmap());
				else if(((PlanInfo)photos.get(0)).getSmallImageUrl() != null && ((PlanInfo)photos.get(0)).getSmallImageUrl().length() > 0)
					new Thread(new SingleImageLoader2(this, groupPosition, childPosition, iv)).start();
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new BigImageClickListener2(this));
			}
			else
			{
				for(int i=0; i<photos.size() && i<9; i++)
				{
					ImageView iv = (ImageView)view.findViewById(this.imageIds[i]);
					if(((PlanInfo)photos.get(i)).getCoverBitmap() != null)
						iv.setImageBitmap(((PlanInfo)photos.get(i)).getCoverBitmap());
					else if(((PlanInfo)photos.get(i)).getSmallImageUrl() != null && ((PlanInfo)photos.get(i)).getSmallImageUrl().length() > 0)
						new Thread(new IndexedImageLoader(this, groupPosition, childPosition, i, iv)).start();
					iv.setVisibility(View.VISIBLE);
					iv.setOnClickListener(new IndexedImageClickListener(this, i));
				}
				
				// Photos from the tenth on have no slot, so PlaceholderImageLoader2 only caches
				// their covers; with 12 photos, indexes 9, 10 and 11 go this way.
				for(int i=9; i<photos.size(); i++)
				{
					if(((PlanInfo)photos.get(i)).getCoverBitmap() == null)
						new Thread(new PlaceholderImageLoader2(this, groupPosition, childPosition, i)).start();
				}
			}
		}
	
		return view;
	}

	public int getChildrenCount(int groupPosition)
	{
		// A null days list or a day with no notes list gives no children.
		if(this.days == null) return 0;
		if(((TravelDay)this.days.get(groupPosition)).getNotes() == null) return 0;
		
		return ((TravelDay)this.days.get(groupPosition)).getNotes().size();
	}

	public Object getGroup(int groupPosition)
	{
		return null;
	}

	public int getGroupCount()
	{
		if(this.days == null) return 0;
		return this.days.size();
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View view = this.groupInflater.inflate(R.layout.travelnotesgroup, null);

		// A non-null day gets the inflated header, with the dashed line hidden for the first group
		// only; a null entry returns null.
		if(this.days.get(groupPosition) != null)
		{
			DashedLine dl = (DashedLine)view.findViewById(R.id.travelnotes_group_dashedline);
			if(dl != null && groupPosition == 0)
				dl.setVisibility(View.GONE);
			return view;
		}

		return null;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
