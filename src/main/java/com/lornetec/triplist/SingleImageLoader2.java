/*
 * Loads the only photo of a note, always index 0, from its small-image URL on a worker thread. The
 * bitmap is scaled to the intrinsic size of the ImageView's background and cached as that photo's
 * cover. The adapter's image handler then gets a message with the view, the day and note indexes
 * and what 0, whether or not the load worked.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class SingleImageLoader2 implements Runnable
{
	final TravelNotesAdapter adapter;
	private final int groupIndex, childIndex;
	private final ImageView imageView;

	SingleImageLoader2(TravelNotesAdapter adapter, int groupIndex, int childIndex, ImageView imageView)
	{
		this.adapter = adapter;
		
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.imageView = imageView;
	}

	public void run()
	{
		Message message;

		Bitmap bitmap = HttpUtil.loadBitmap(((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(0)).getSmallImageUrl(), this.adapter.app);
		if(bitmap != null)
		{
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.imageView.getBackground().getIntrinsicWidth(),
					 this.imageView.getBackground().getIntrinsicHeight(), false);
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(0)).setCoverBitmap(scaledBitmap);
			
			// Same pattern as the other loaders with the photo index fixed at 0, for example day
			// id 5 and group 2, child 0 give 5_2_0_0.png.
			String filename = ((TravelDay)this.adapter.days.get(this.groupIndex)).getId() + "_" + this.groupIndex + "_" + this.childIndex + "_" + 0 + ".png";
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(0)).setBigImagePath(filename);
			if(scaledBitmap != bitmap)
				bitmap.recycle();
			System.gc();
		}

		message = new Message();
		message.obj = this.imageView;
		message.arg1 = this.groupIndex;
		message.arg2 = this.childIndex;
		message.what = 0;
		
		this.adapter.imageHandler.sendMessage(message);
	}
}
