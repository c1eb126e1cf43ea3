/*
 * A soft reference to one cached bitmap that also remembers its key. This lets BitmapCache remove
 * the map entry after the reference is cleared and polled from the queue.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class BitmapCacheEntry extends SoftReference {

	final BitmapCache owner;
	String key;

	public BitmapCacheEntry(BitmapCache cache, Bitmap bitmap,
			ReferenceQueue referencequeue, String s) {
		// Registering with the queue is what lets cleanQueue find this entry once the bitmap is
		// collected.
		super(bitmap, referencequeue);
		key = "";
		owner = cache;
		key = s;
	}

}
