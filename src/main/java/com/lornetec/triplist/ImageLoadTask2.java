/*
 * Loads one bitmap on a background thread and stores it in the loader's cache. It then posts an
 * ImageDisplayTask to the loader's handler so the listener runs on that thread.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ImageLoadTask2 extends Thread {

	Bitmap bitmap;
	final ImageLoader loader;
	private final boolean fromFile;
	private final String filePath;
	private final String url;
	private final String cacheKey;
	private final ImageLoadListener listener;
	private final ImageView view;

	ImageLoadTask2(ImageLoader loader, boolean fromFile, String filePath,
			String url, String cacheKey, ImageLoadListener listener,
			ImageView view) {
		this.loader = loader;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
		this.listener = listener;
		this.view = view;
	}

	public void run() {
		// Any exception during decoding is swallowed, leaving bitmap null. putCache then skips it,
		// and the listener still receives null.
		try {
			if (fromFile) {
				// 先直接解码文件，失败时再按url缩小采样加载
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null)
					bitmap = loader.decodeSampledBitmap(url);
			} else {
				// decodeSampledBitmap opens url as a local file path.
				bitmap = loader.decodeSampledBitmap(url);
			}
		} catch (Exception e) {
		}
		// 先将图片添加到cache集合中,也就是添加到内存中
		loader.putCache(cacheKey, bitmap);
		// Without a listener the bitmap is only cached, and nothing is posted.
		if (listener != null)
			// 接口回调监听，加载完图片后给view添加Bitmap,post方式
			loader.handler.post(new ImageDisplayTask(this, listener, view, url));
	}
}
