/*
 * Turns gestures on a WheelView into scrolling: a down stops a running animation, a drag scrolls
 * the wheel directly, and a fling starts the scroller and its animation messages.
 */
package bbt.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (this.wheelView.isScrollingPerformed) {
			this.wheelView.scroller.forceFinished(true);
			this.wheelView.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
		this.wheelView.lastScrollY = this.wheelView.currentItem * this.wheelView.getItemHeight()
				+ this.wheelView.scrollingOffset;

		// Non-cyclic flings are bounded to 0 through count times item height, e.g. 10 items of 40
		// px give 0 to 400; cyclic wheels get nearly unbounded limits.
		int maxY = this.wheelView.isCyclic ? Integer.MAX_VALUE
				: this.wheelView.adapter.getItemsCount()
						* this.wheelView.getItemHeight();
		int miniY = this.wheelView.isCyclic ? -maxY : 0;

		this.wheelView.scroller.fling(0, this.wheelView.lastScrollY, 0, ((int) (-velocityY)) / 2, 0, 0,
				miniY, maxY);
		this.wheelView.setNextMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		this.wheelView.startScrolling();
		WheelView.scrollBy(this.wheelView, (int) (-distanceY));
		return true;
	}
}
