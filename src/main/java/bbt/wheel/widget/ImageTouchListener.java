/*
 * Panning and tap detection for a BigImageView: every event first reaches the scale detector, drag
 * moves translate the shared matrix, and after each event the matrix is reapplied and the view
 * redrawn.
 */
package bbt.wheel.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	final BigImageView imageView;

	ImageTouchListener(BigImageView imageView) {
		this.imageView = imageView;
	}

	// mode: 0 = none, 1 = drag, 2 = zoom
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Running the scale detector first lets a pinch that starts on this event set mode 2
		// before the move branch checks for drag mode.
		imageView.scaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.imageView.last.set(curr);
			this.imageView.start.set(this.imageView.last);
			imageView.mode = 1;
			break;

		case MotionEvent.ACTION_UP:
			imageView.mode = 0;
			// Distances are truncated to whole pixels before the click threshold, so 2.9 counts as
			// 2.
			int xDiff = (int) Math.abs(curr.x - this.imageView.start.x);
			int yDiff = (int) Math.abs(curr.y - this.imageView.start.y);
			// barely moved: treat as a click
			if (xDiff < 3 && yDiff < 3)
				imageView.performClick();
			break;
		case MotionEvent.ACTION_MOVE:
			if (imageView.mode == 1) {
				float deltaX = curr.x - imageView.last.x;
				float deltaY = curr.y - imageView.last.y;
				float fixTransX = imageView.clampDragTranslation(deltaX, imageView.viewWidth,
						imageView.origWidth * imageView.saveScale);
				float fixTransY = imageView.clampDragTranslation(deltaY, imageView.viewHeight,
						imageView.origHeight * imageView.saveScale);
				this.imageView.matrix.postTranslate(fixTransX, fixTransY);
				imageView.fixTranslation();
				// Advancing last makes each move's delta relative to the previous event, not the
				// down point.
				this.imageView.last.set(curr.x, curr.y);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			imageView.mode = 0;
			break;
		}

		imageView.setImageMatrix(this.imageView.matrix);
		imageView.invalidate();
		return true;
	}
}
