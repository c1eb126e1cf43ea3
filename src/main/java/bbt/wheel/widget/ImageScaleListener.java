/*
 * Pinch zoom for a BigImageView: each step scales saveScale, clamps it between minScale and
 * maxScale, posts the matching factor to the shared matrix and calls fixTranslation.
 */
package bbt.wheel.widget;

import android.view.ScaleGestureDetector;

class ImageScaleListener extends
		android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
	final BigImageView imageView;

	ImageScaleListener(BigImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		imageView.mode = 2;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float mScaleFactor = detector.getScaleFactor();
		float origScale = imageView.saveScale;
		this.imageView.saveScale *= mScaleFactor;
		if (imageView.saveScale > imageView.maxScale) {
			this.imageView.saveScale = imageView.maxScale;
			// At a limit the factor is recomputed to land exactly on it, e.g. scale 2.5, factor
			// 1.4, max 3 gives 3 / 2.5 = 1.2.
			mScaleFactor = imageView.maxScale / origScale;
		} else if (imageView.saveScale < imageView.minScale) {
			this.imageView.saveScale = imageView.minScale;
			mScaleFactor = imageView.minScale / origScale;
		}

		// Until both scaled sides exceed the view, zooming pivots on the view centre instead of
		// the pinch focus.
		if (this.imageView.origWidth * imageView.saveScale <= imageView.viewWidth
				|| this.imageView.origHeight * imageView.saveScale <= imageView.viewHeight) {
			this.imageView.matrix
					.postScale(mScaleFactor, mScaleFactor, imageView.viewWidth / 2,
							imageView.viewHeight / 2);
		} else {
			this.imageView.matrix.postScale(mScaleFactor, mScaleFactor,
					detector.getFocusX(), detector.getFocusY());
		}

		this.imageView.fixTranslation();
		return true;
	}
}
