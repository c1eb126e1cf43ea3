/*
 * Removes the image at currentIndex from both pageViews and imageList. It then either rebuilds the
 * pager from the pages that remain or, when none are left, closes the viewer with result code 5
 * and its original intent.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DeleteImageClickListener implements View.OnClickListener {

	final ViewBigImageDeletableActivity activity;
	
	DeleteImageClickListener(final ViewBigImageDeletableActivity viewBigImageDeletableActivity)
	{
		this.activity = viewBigImageDeletableActivity;
	}

	@Override
	public void onClick(View v) {
		// A different image now sits at currentIndex. imageDeleted forces the next setPrimaryItem to
		// reload even though the index is unchanged.
		this.activity.imageDeleted = true;
		this.activity.pageViews.remove(this.activity.currentIndex);
		this.activity.imageList.remove(this.activity.currentIndex);
		if (this.activity.pageViews != null
				&& this.activity.pageViews.size() != 0) {

			// Views are cleared and the adapter is given the shortened list before
			// notifyDataSetChanged, so its cached count is already correct when the pager asks for
			// it again.
			this.activity.pager.removeAllViews();

			this.activity.pagerAdapter.setImages(this.activity.pageViews);

			this.activity.pagerAdapter.notifyDataSetChanged();

			TextView title = (TextView) this.activity
					.findViewById(R.id.photo_title);
			if (title != null) {
				// currentIndex is unchanged; for example, deleting the second of three images at
				// index 1 shows "2/2" for the image that moved into its place.
				title.setText((this.activity.currentIndex + 1) + "/"
						+ this.activity.pageViews.size());
			}
		}else{
			Intent intent = activity.getIntent();
			activity.setResult(5, intent);
			activity.finish();
		}

	}
}
