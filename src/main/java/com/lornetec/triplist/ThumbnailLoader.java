package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.lornetec.bbtclient.R;

/**
 * Loads one trip photo and stores it as a cover bitmap sized to the placeholder drawable's
 * intrinsic size, or the error image when loading returns null.
 */
class ThumbnailLoader implements Runnable {

    final TripListAdapter2 owner;
	private final int groupPosition;
	private final int childPosition;
	private final int imageIndex;
	
	ThumbnailLoader(TripListAdapter2 owner, int groupPosition, int childPosition, int imageIndex) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageIndex = imageIndex;
	}
	
	@Override
	public void run() {
		// The same list lookup runs again on store, so the group, child and image positions must
		// still be valid when this runs.
		String pictureFileName = ( (PlanInfo)( (TravelInfo)owner.days.get( groupPosition ).getPhotos().get( childPosition ) ).getPhotos().get( imageIndex ) ).getSmallImageUrl();
		Bitmap bitmap = HttpUtil.loadBitmap( pictureFileName, owner.app );
		Drawable image;
		if ( bitmap != null ) {
			image = owner.context.getResources().getDrawable( R.drawable.mytriplist_trip_pic2 );
			Bitmap scaled = Bitmap.createScaledBitmap( bitmap, image.getIntrinsicWidth(), image.getIntrinsicHeight(), false );
			( (PlanInfo)( (TravelInfo)owner.days.get( groupPosition ).getPhotos().get( childPosition ) ).getPhotos().get( imageIndex ) ).setCoverBitmap( scaled );
			// The full-size bitmap is recycled after the scaled one is stored and must not be used
			// afterwards; scaling to the same size returns it as is, and then it is kept.
			if ( scaled != bitmap )
				bitmap.recycle();
			System.gc();
		} else {
			// fall back to the error placeholder, scaled to its own intrinsic size
			image = owner.context.getResources().getDrawable( R.drawable.picture_load_error_small );
			Bitmap scaled = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( owner.context.getResources(), R.drawable.picture_load_error_small ), image.getIntrinsicWidth(), image.getIntrinsicHeight(), false );
			( (PlanInfo)( (TravelInfo)owner.days.get( groupPosition ).getPhotos().get( childPosition ) ).getPhotos().get( imageIndex ) ).setCoverBitmap( scaled );
		}
	}

}
