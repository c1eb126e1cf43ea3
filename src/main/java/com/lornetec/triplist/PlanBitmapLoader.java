/*
 * Decodes an image file at a reduced size, so that neither side exceeds 1000 pixels. A first pass
 * reads only the bounds; the file is then reopened and decoded with a power-of-two sample size.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlanBitmapLoader {
	public static int sampleCount = 0;

	public static List pendingBitmaps = new ArrayList();
	public static List loadedBitmaps = new ArrayList();

	public static Bitmap loadScaledBitmap(final String filePath)
			throws IOException {
		Bitmap scaledBitmap = null;

		BufferedInputStream is = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		is.close();

		// 缩小到宽高都不超过1000
		int shrinkTimes = 0;

		// Each shift halves both sides, and the loop stops at the smallest shift that brings both
		// to 1000 or less. Example: 3000x2000 needs shift 2 (750x500), so inSampleSize becomes 4.
		while (opts.outWidth >> shrinkTimes > 1000
				|| opts.outHeight >> shrinkTimes > 1000)
			shrinkTimes++;

		is = new BufferedInputStream(new FileInputStream(new File(filePath)));
		opts.inSampleSize = (int) Math.pow(2.0D, shrinkTimes);
		opts.inJustDecodeBounds = false;

		scaledBitmap = BitmapFactory.decodeStream(is, null, opts);
		is.close();

		return scaledBitmap;
	}
}
