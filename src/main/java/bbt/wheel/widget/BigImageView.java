/*
 * Shows a bitmap through an image matrix. fitImage scales the bitmap uniformly to fit the view and
 * centres it, and it runs again when a new bitmap arrives or the measured size changes. The
 * constructor hands this view to the pinch and touch helpers, and the package-level fields hold
 * the gesture state. saveScale counts zoom relative to the fitted size, so the content currently
 * measures origWidth * saveScale by origHeight * saveScale.
 */
package bbt.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of the big-image viewers, with its two helpers ImageTouchListener (drag, tap) and
 * ImageScaleListener (pinch). The picture is fitted into the view, then scaled between minScale and
 * maxScale and dragged within its edges.
 */
public class BigImageView extends ImageView {
	Matrix matrix = new Matrix();
	// mode: 0 = none, 1 = drag, 2 = zoom
	int mode = 0;
	PointF last = new PointF();
	PointF start = new PointF();
	float minScale = 1f;
	float maxScale = 3f;
	float saveScale = 1f;
	int viewWidth, viewHeight;
	float origWidth, origHeight;
	ScaleGestureDetector scaleDetector;

	public BigImageView(Context context) {
		super(context);
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		// The matrix takes effect only once ScaleType.MATRIX is set on the next line.
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Before the first measure the view size is 0, so fitImage returns early and onMeasure
		// does the fitting instead.
		fitImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Refits only when the spec size changes, so repeated measure passes keep the user's zoom
		// and pan.
		if (w != viewWidth || h != viewHeight) {
			viewWidth = w;
			viewHeight = h;
			fitImage();
		}
	}

	// Fits the picture into the view, centred, at scale 1.
	void fitImage() {
		if (getDrawable() == null || viewWidth == 0 || viewHeight == 0)
			return;
		int bw = getDrawable().getIntrinsicWidth();
		int bh = getDrawable().getIntrinsicHeight();
		if (bw <= 0 || bh <= 0)
			return;
		// Example: a 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, a fitted
		// size of 1080x540 and a translation of (0, 690).
		float scale = Math.min((float) viewWidth / bw, (float) viewHeight / bh);
		matrix.setScale(scale, scale);
		saveScale = 1f;
		origWidth = scale * bw;
		origHeight = scale * bh;
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		setImageMatrix(matrix);
	}

	// Moves the picture back so that no gap shows at an edge where it is larger than the view.
	void fixTranslation() {
		float[] m = new float[9];
		matrix.getValues(m);
		float transX = m[Matrix.MTRANS_X];
		float transY = m[Matrix.MTRANS_Y];
		float fixTransX = fixTrans(transX, viewWidth, origWidth * saveScale);
		float fixTransY = fixTrans(transY, viewHeight, origHeight * saveScale);
		if (fixTransX != 0 || fixTransY != 0)
			matrix.postTranslate(fixTransX, fixTransY);
	}

	/**
	 * Returns the shift that brings trans back into the allowed range. Example: a view of 1080 and
	 * content of 2160 allow -1080..0, so trans 50 returns -50; content smaller than the view must
	 * stay fully inside it.
	 */
	float fixTrans(float trans, float viewSize, float contentSize) {
		float minTrans, maxTrans;
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans)
			return -trans + minTrans;
		if (trans > maxTrans)
			return -trans + maxTrans;
		return 0;
	}

	// A side that fits in the view is not dragged.
	float clampDragTranslation(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize)
			return 0;
		return delta;
	}
}
