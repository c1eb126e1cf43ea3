/*
 * Steps the WheelView's fling animation: each message advances the scroller, scrolls by the change
 * since lastScrollY, and reposts itself until the scroller finishes; then what 0 triggers justify
 * and any other what triggers finishScrolling.
 */
package bbt.wheel.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		this.wheelView.scroller.computeScrollOffset();
		int currY = this.wheelView.scroller.getCurrY();
		int delta = this.wheelView.lastScrollY - currY;
		this.wheelView.lastScrollY = currY;
		if (delta != 0) {
			WheelView.scrollBy(this.wheelView, delta);
		}
		// Less than a pixel from the end counts as finished.
		if (Math.abs(currY - this.wheelView.scroller.getFinalY()) < 1) {
			currY = this.wheelView.scroller.getFinalY();
			this.wheelView.scroller.forceFinished(true);
		}
		if (!this.wheelView.scroller.isFinished()) {
			this.wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			this.wheelView.justify();
		} else {
			this.wheelView.finishScrolling();
		}
	}
}
