/*
 * Opens the photo grid for the tapped album and passes along its photo list, the memo flag, the
 * day index and the stock index. The album screen then finishes.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import com.lornetec.triplist.Album;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbumGridActivity activity;
	
	PhotoAlbumItemClickListener(PhotoAlbumGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent photoGridIntent = new Intent(activity, PhotoGridActivity.class);
		// The album's photo list is cast to Serializable so it can travel as an intent extra.
		photoGridIntent.putExtra("writememophotolist",
				(Serializable) ((Album) activity.albumList.get(position)).photos);
		photoGridIntent.putExtra("memoflag", activity.memoFlag);
		photoGridIntent.putExtra("dayindex", activity.dayIndex);
		photoGridIntent.putExtra("stockindex", activity.stockIndex);
		// FLAG_ACTIVITY_FORWARD_RESULT sends the grid's result to whoever started the album
		// screen, which matters because this screen finishes right away.
		photoGridIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivityForResult(photoGridIntent, -1);
		activity.finish();
	}
}
