/*
 * Draws a dashed stroke through the vertical middle of the view, across its whole width, each time
 * the view is drawn.
 */
package bbt.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed horizontal line across the view, used as a row separator.
 */
public class DashedLine extends View {
	private Paint paint = new Paint();
	private Path path = new Path();

	public DashedLine(Context context) {
		this(context, null);
	}

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFCCCCCC);
		// The dash pattern draws 6 pixels and skips 4, starting at phase 0.
		paint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path is reused, so it is reset first to keep old segments from piling up.
		path.reset();
		path.moveTo(0, getHeight() / 2);
		path.lineTo(getWidth(), getHeight() / 2);
		canvas.drawPath(path, paint);
	}
}
