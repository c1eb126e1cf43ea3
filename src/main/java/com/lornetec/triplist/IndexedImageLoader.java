/*
 * Loads one photo of a note from its small-image URL on a worker thread and scales it to the
 * ImageView background's intrinsic size. The result is stored as the photo's cover, together with
 * a file name of the form dayId_group_child_image.png. A message naming the view and the three
 * indexes is then sent to the adapter's image handler, even when loading failed, so the view is
 * filled on the handler's thread.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class IndexedImageLoader implements Runnable
{
	final TravelNotesAdapter adapter;
	private final int groupIndex, childIndex, imageIndex;
	private final ImageView imageView;

	IndexedImageLoader(TravelNotesAdapter adapter, int groupIndex, int childIndex, int imageIndex, ImageView imageView)
	{
		this.adapter = adapter;
		
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.imageIndex = imageIndex;
		this.imageView = imageView;
	}

	public void run()
	{
		Message message;

		Bitmap bitmap = HttpUtil.loadBitmap(((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).getSmallImageUrl(), this.adapter.app);
		if(bitmap != null)
		{
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.imageView.getBackground().getIntrinsicWidth(), this.imageView.getBackground().getIntrinsicHeight(), false);
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).setCoverBitmap(scaledBitmap);
			
			String filename = ((TravelDay)this.adapter.days.get(this.groupIndex)).getId() + "_" + this.groupIndex + "_" + this.childIndex + "_" + this.imageIndex + ".png";
			((PlanInfo)((TravelNoteItem)((TravelDay)this.adapter.days.get(this.groupIndex)).getNotes().get(this.childIndex)).getPhotos().get(this.imageIndex)).setBigImagePath(filename);
			// The original is recycled only when scaling produced a new bitmap, since
			// createScaledBitmap can return the same object when the size already matches.
			if(scaledBitmap != bitmap)
				bitmap.recycle();
			System.gc();
		}

		message = new Message();
		message.obj = this.imageView;
		message.arg1 = this.groupIndex;
		message.arg2 = this.childIndex;
		message.what = this.imageIndex;
		
		this.adapter.imageHandler.sendMessage(message);
	}
}
