/*
 * Runs on the loader's handler thread after a background load. It hands the view, the loaded
 * bitmap (null when decoding failed) and the image URL to the listener.
 */
package com.lornetec.triplist;

import android.widget.ImageView;

class ImageDisplayTask implements Runnable {

	final ImageLoadTask2 task;
	private final ImageLoadListener listener;
	private final ImageView view;
	private final String url;

	ImageDisplayTask(ImageLoadTask2 task, ImageLoadListener listener,
			ImageView view, String url) {
		this.task = task;
		this.listener = listener;
		this.view = view;
		this.url = url;
	}

	public void run() {
		listener.onImageLoaded(view, task.bitmap, url);
	}
}
