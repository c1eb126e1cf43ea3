/*
 * Turns a long press on an enabled row into a drag. onInterceptTouchEvent arms a timer on the
 * finger's first touch. onTouchEvent cancels that timer if the finger lifts or moves too far, and
 * once the timer runs out it moves the row under the finger and scrolls near the edges. dragPos
 * and downPos are the state shared between these steps.
 */
package bbt.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.lornetec.bbtclient.SortPositionActivity;

/**
 * The list of SortPositionActivity whose enabled rows (the stops; day headers are disabled) are
 * dragged after a long press. While the finger moves, the row follows it through
 * SortPositionActivity.moveItem, never above the first header.
 */
public class DragListView extends ListView {
	private SortPositionActivity activity;

	/** Position of the dragged row, -1 when none */
	private int dragPos = -1;
	/** Row under the finger when it went down, waiting for the long press */
	private int downPos = -1;
	private float downY;
	private int touchSlop;

	/**
	 * Runs after the long-press timeout: it turns the armed row into the dragged one and stops
	 * parents from taking the gesture.
	 */
	private final Runnable startDrag = new Runnable() {
		public void run() {
			dragPos = downPos;
			downPos = -1;
			requestDisallowInterceptTouchEvent(true);
		}
	};

	public DragListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setParentActivity(SortPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Only enabled rows arm the timer, so the disabled day headers can't start a drag.
			if (pos != INVALID_POSITION && getAdapter().isEnabled(pos)) {
				downPos = pos;
				downY = ev.getY();
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
		}
		// While dragging, every later event is intercepted and goes to onTouchEvent instead of the
		// row views.
		if (dragPos >= 0) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPos < 0) {
			// Before the drag starts, lifting the finger, a cancel, or a move of more than
			// touchSlop from downY drops the pending long press.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL
					|| (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop)) {
				removeCallbacks(startDrag);
				downPos = -1;
			}
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int y = (int) ev.getY();
			int to = pointToPosition((int) ev.getX(), y);
			// to > 0 keeps position 0 out of reach. setParentActivity must have been called before
			// any drag, since activity is used here.
			if (to != INVALID_POSITION && to > 0 && to != dragPos) {
				activity.moveItem(dragPos, to);
				dragPos = to;
			}
			// Near an edge the list scrolls on
			if (y < getHeight() / 8) {
				// Example: an 800-pixel list scrolls 100 pixels over 100 ms while y is under 100
				// or over 700.
				smoothScrollBy(-getHeight() / 8, 100);
			} else if (y > getHeight() * 7 / 8) {
				smoothScrollBy(getHeight() / 8, 100);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPos = -1;
			// The list's own touch state (pressed row) ends here too
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			break;
		}
		return true;
	}
}
