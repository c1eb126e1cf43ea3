/*
 * Opens ViewBigImageActivity for one image of a trip entry, passing the choice through fields on
 * owner.app instead of intent extras.
 */
package com.lornetec.triplist;

import android.content.Intent;
import android.view.View;

import com.lornetec.bbtclient.ViewBigImageActivity;

class ViewBigImageClickListener implements View.OnClickListener {

    final TripListAdapter2 owner;
	private final int groupPosition;
	private final int childPosition;
	private final int imageIndex;
	
	ViewBigImageClickListener(TripListAdapter2 owner, int groupPosition, int childPosition, int imageIndex) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageIndex = imageIndex;
	}
	
	@Override
	public void onClick(View v) {
		// The entry is found by group and child position in owner.days. The entry, image index and
		// source value are all set on app before the activity is started.
		owner.app.currentPlanEntry = (TravelInfo)owner.days.get( groupPosition ).getPhotos().get( childPosition );
		owner.app.bigImageIndex=imageIndex;
		owner.app.bigImageSource=1;
		Intent myIntent = new Intent( owner.context, ViewBigImageActivity.class );
		owner.activity.startActivity( myIntent );
	}

}
