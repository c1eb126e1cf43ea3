/*
 * Runs a loader's message on the adapter's thread and shows the cached cover in the ImageView
 * passed as obj. arg1, arg2 and what give the day, note and photo indexes; with no stored bitmap
 * the view is left unchanged.
 */
package com.lornetec.triplist;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler3 extends Handler
{
	final TravelNotesAdapter adapter;

	ImageLoadHandler3(TravelNotesAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		ImageView iv = (ImageView) message.obj;
		if (((PlanInfo) ((TravelNoteItem) ((TravelDay) this.adapter.days.get(message.arg1)).getNotes().get(message.arg2)).getPhotos().get(message.what)).getCoverBitmap() != null)
			iv.setImageBitmap(((PlanInfo) ((TravelNoteItem) ((TravelDay) this.adapter.days.get(message.arg1)).getNotes().get(message.arg2)).getPhotos().get(message.what)).getCoverBitmap());
	}
}
