/*
 * Shows the bitmaps held in the shared static list PlanBitmapLoader.pendingBitmaps as a grid. Each
 * cell is inflated once, its ImageView is kept in a ViewHolder tag, and every bind draws a
 * rescaled copy of the bitmap at that position.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornetec.bbtclient.R;

/**
 * 相册适配器 选中的照片
 */
public class PhotoGridAdapter2 extends BaseAdapter {
	private Context context = null;

	private int selectedIndex = -1;

	public PhotoGridAdapter2(Context ctx) {
		context = ctx;
	}

	@Override
	public int getCount() {
		// The count is read live from the shared list, so the grid only reflects a change to that
		// list after it is told to refresh.
		return PlanBitmapLoader.pendingBitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_photo_selectedphotoitem, parent, false);
			holder = new ViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grid_image);

			convertView.setTag(holder);
		}

		else {

			holder = (ViewHolder) convertView.getTag();
		}

		if(position!=PlanBitmapLoader.pendingBitmaps.size())
		{
			Bitmap bitmap = (Bitmap) PlanBitmapLoader.pendingBitmaps.get(position);
			// Scales to the intrinsic size of the ImageView's background drawable, without
			// filtering, so that drawable fixes the cell image size. A new bitmap is made on every
			// bind, including for recycled views.
			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,holder.imageView.getBackground().getIntrinsicWidth(), holder.imageView.getBackground().getIntrinsicHeight(), false);
			holder.imageView.setImageBitmap(newBitmap);
		}
		
		
		return convertView;
	}

}
