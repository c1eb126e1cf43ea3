/*
 * Loads and caches the cover of a photo that has no ImageView; the adapter uses it for photos past
 * the ninth of a note. The bitmap is scaled to the intrinsic size of a fixed placeholder drawable
 * and stored on the photo with a dayId_group_child_image.png file name. No message is sent, so
 * nothing is redrawn.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lornetec.bbtclient.R;

class PlaceholderImageLoader2 implements Runnable
{
	final TravelNotesAdapter adapter;
	private final int groupIndex, childIndex, imageIndex;

	PlaceholderImageLoader2(TravelNotesAdapter adapter, int groupIndex, int childIndex, int imageIndex)
	{
		this.adapter = adapter;
		
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.imageIndex = imageIndex;
	}

	public void run()
	{
		Bitmap bitmap = HttpUtil.loadBitmap(((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).getSmallImageUrl(), this.adapter.app);
		if(bitmap != null)
		{
			Drawable drawable = this.adapter.context.getResources().getDrawable(R.drawable.mytriplist_trip_pic2);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), false);
				
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).setCoverBitmap(scaledBitmap);
			
			// For example day id 12, group 0, child 1 and photo 10 give 12_0_1_10.png.
			String filename = ((TravelDay)this.adapter.days.get(this.groupIndex)).getId() + "_" + this.groupIndex + "_" + this.childIndex + "_" + this.imageIndex + ".png";
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).setBigImagePath(filename);
			if(scaledBitmap != bitmap)
				bitmap.recycle();
			System.gc();
		}
	}
}
