/*
 * Keeps bitmaps in one shared map from string key to soft-referenced entries, so the garbage
 * collector may reclaim the bitmaps under memory pressure. Entries the collector clears are
 * enqueued, and the next put removes them from the map.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public class BitmapCache {

	private static BitmapCache instance;
	private Hashtable entries;
	private ReferenceQueue queue;

	private BitmapCache() {
		entries = new Hashtable();
		queue = new ReferenceQueue();
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private void cleanQueue() {
		BitmapCacheEntry entry;
		while ((entry = (BitmapCacheEntry) queue.poll()) != null) {
			entries.remove(entry.key);
		}
	}

	public Bitmap get(String key) {
		// A missing key and an entry whose bitmap was already collected both return null.
		if (!entries.containsKey(key)) {
			return null;
		}
		Bitmap bmp = (Bitmap) ((BitmapCacheEntry) entries.get(key)).get();
		if (null == bmp) {
			return null;
		}
		return bmp;
	}

	public void put(Bitmap bitmap, String key) {
		cleanQueue();
		BitmapCacheEntry newEntry = new BitmapCacheEntry(this, bitmap, queue,
				key);
		entries.put(key, newEntry);

	}

	/**
	 * Removes the key if it is present, then requests a garbage collection.
	 */
	public void removeEntry(String fileURL) {
		if (entries.containsKey(fileURL)) {
			entries.remove(fileURL);
			System.gc();
		}
	}

}
