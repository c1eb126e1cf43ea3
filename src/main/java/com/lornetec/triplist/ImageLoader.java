/*
 * Loads bitmaps for image views, first from an in-memory map of soft references keyed by path,
 * otherwise on a new ImageLoadTask2 thread. That task decodes the file and calls putCache. It then
 * posts its result through handler, which belongs to the thread that built the loader.
 * decodeSampledBitmap shrinks large images by a power of two until neither side exceeds 256
 * pixels.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	/**
	 * Built with the default constructor, this handler uses the looper of the thread that
	 * constructs the ImageLoader, so results posted by load tasks run there.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();
	// 用来缓存图片的Map集合
	private ConcurrentHashMap cache = new ConcurrentHashMap();

	public ImageLoader() {
	}

	public Bitmap decodeSampledBitmap(String fileURL) throws IOException {
		File destFile = new File(fileURL);
		InputStream ins = new BufferedInputStream(new FileInputStream(destFile));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 设置成了true,不占用内存，只获取bitmap宽高
		BitmapFactory.decodeStream(ins, null, opts);
		// The stream is closed and reopened below because the bounds pass has consumed it.
		ins.close();
		int i = 0;
		// Finds the smallest shift i at which both sides are at most 256. For 1000 by 600: i = 0
		// gives 1000, i = 1 gives 500, and i = 2 gives 250 by 150, so i is 2 and inSampleSize
		// becomes 4. A failed bounds pass leaves the sizes at -1, which already passes at i = 0.
		while (true) {
			if ((opts.outWidth >> i <= 256) && (opts.outHeight >> i <= 256)) {
				break;
			}
			i++;
		}
		ins = new BufferedInputStream(new FileInputStream(destFile));
		// 设置缩放比例,这个数字越大,图片大小越小.
		opts.inSampleSize = (int) Math.pow(2.0d, i);
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeStream(ins, null, opts);
		ins.close();
		return bmp;
	}

	/**
	 * 先从缓存中找,找不到时启动线程从文件加载
	 * 
	 * @param imageView
	 *            需要显示图片的imageView
	 * @param fileURL
	 *            文件的路径
	 * @param imageURL
	 *            备用的图片路径,也作为监听的标识
	 * @param listener
	 *            图片加载监听,主要用于在加载图片完后给相应的imageView设置Bitmap
	 */
	public void loadImage(ImageView imageView, String fileURL,
			final String imageURL, ImageLoadListener listener) {
		// Returns without doing anything when both paths are empty.
		if (TextUtils.isEmpty(fileURL) && TextUtils.isEmpty(imageURL))
			return;
		boolean fromFile; // 标记,是否从fileURL加载
		String key;
		// When fileURL is set it is both the source and the cache key. imageURL is used only when
		// fileURL is empty.
		if (!TextUtils.isEmpty(fileURL)) {
			fromFile = true;
			key = fileURL;
		} else if (!TextUtils.isEmpty(imageURL)) {
			fromFile = false;
			key = imageURL;
		} else {
			return;
		}
		// A key whose soft reference was cleared falls through to a fresh load, just like a
		// missing key.
		if (cache.containsKey(key)) {
			// 从缓存中取出对应key的图片的软引用
			SoftReference sr = (SoftReference) cache.get(key);
			// 从软引用中获取图片
			Bitmap bmp = (Bitmap) sr.get();
			if (bmp != null) {
				if (listener != null) {
					// 接口回调监听
					listener.onImageLoaded(imageView, bmp, imageURL);
				}
	
				// 按背景图的尺寸缩放后显示
				Bitmap bd = Bitmap.createScaledBitmap(bmp, imageView.getBackground().getIntrinsicWidth(), imageView.getBackground().getIntrinsicHeight(), false);
				// The cached bitmap is scaled to the background drawable's intrinsic size, so the
				// view needs a background. The listener has already received the unscaled bitmap.
				imageView.setImageBitmap(bd);
				return;
			}
		}
		// The view is cleared while the thread loads, so an earlier image does not stay visible.
		imageView.setImageBitmap(null);
		// 启动线程加载图片
		ImageLoadTask2 task = new ImageLoadTask2(this, fromFile, fileURL,
				imageURL, key, listener, imageView);
		// The task receives this loader to reach decodeSampledBitmap, putCache and handler.
		task.start();
	}

	/**
	 * 将图片添加到缓存集合中
	 */
	public void putCache(String url, Bitmap bmp) {
		// Empty keys and null bitmaps are not stored, so a failed load leaves no entry.
		if (TextUtils.isEmpty(url) || bmp == null)
			return;
		cache.put(url, new SoftReference(bmp));
	}

}
