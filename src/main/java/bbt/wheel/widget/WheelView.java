/*
 * Draws up to seven item texts around currentItem, shifted by scrollingOffset pixels, with a
 * shaded band behind the middle one and an optional label to its right. A GestureDetector gets
 * every touch. A release it does not consume runs justify, which starts a scroller run to the
 * nearest item and posts message 1 to the scroll handler. doScroll moves the offset and steps
 * currentItem, so listeners hear of each change through setCurrentItem.
 */
package bbt.wheel.widget;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of text items with a label beside the middle one. A drag or fling
 * (WheelGestureListener) scrolls it, WheelScrollHandler runs the scroller and the wheel then
 * settles on the nearest item. A cyclic wheel wraps around.
 */
public class WheelView extends View {
	/** Items shown at once */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Sizes in pixels. An item is TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT tall, 39 by default, and each
	 * setter requests a new layout because all of them change the measured size.
	 */
	private int TEXT_SIZE = 24;
	private int ADDITIONAL_ITEM_HEIGHT = 15;
	private int ADDITIONAL_ITEMS_SPACE = 10;
	private int LABEL_OFFSET = 8;

	WheelAdapter adapter = null;
	int currentItem = 0;
	private String label;
	boolean isCyclic = false;

	// Scrolling, driven by WheelGestureListener and WheelScrollHandler
	boolean isScrollingPerformed;
	/**
	 * How far, in pixels, the items are shifted from the rest position of currentItem, positive
	 * downward. doScroll keeps it under one item height, except past the ends of a non-cyclic
	 * wheel.
	 */
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler;
	private GestureDetector gestureDetector;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
	}

	public void setTEXT_SIZE(int size) {
		TEXT_SIZE = size;
		requestLayout();
	}

	public void setADDITIONAL_ITEM_HEIGHT(int height) {
		ADDITIONAL_ITEM_HEIGHT = height;
		requestLayout();
	}

	public void setADDITIONAL_ITEMS_SPACE(int space) {
		ADDITIONAL_ITEMS_SPACE = space;
		requestLayout();
	}

	public void setLABEL_OFFSET(int offset) {
		LABEL_OFFSET = offset;
		requestLayout();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter adapter pulls currentItem back to its last item, or to 0 when empty; listeners
		// are not told.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item (a cyclic wheel wraps an index outside the items, any other
	 * wheel ignores it) and tells the listeners when it changed.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Example: with 12 items, -1 becomes (-1 % 12 + 12) % 12 = 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	/**
	 * The text of item index; a cyclic wheel wraps the index, otherwise null outside the items.
	 */
	public String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			index = (index % count + count) % count;
		}
		// A non-cyclic index reaches the adapter unchanged; the shown adapters return null outside
		// their range, and onDraw skips null.
		return adapter.getItem(index);
	}

	int getItemHeight() {
		return TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT;
	}

	void clearMessages() {
		// Removing both kinds before sending leaves at most one pending message.
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void setNextMessage(int what) {
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	/**
	 * Scrolls to the nearest item: the current one, or its neighbour when the offset is past half
	 * an item.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		int distance = -offset;
		boolean canUp = isCyclic || currentItem > 0;
		boolean canDown = isCyclic || currentItem < adapter.getItemsCount() - 1;
		// Example: with item height 39, an offset of 25 is past 39 / 2 = 19, so distance = 14 and
		// startScroll gets dy -14 over 300 ms. If the wheel can't go up, distance stays -25, back
		// to rest.
		if (offset > itemHeight / 2 && canUp) {
			distance = itemHeight - offset;
		} else if (offset < -itemHeight / 2 && canDown) {
			distance = -itemHeight - offset;
		}
		// One pixel or less is not animated; finishScrolling just zeroes the offset.
		if (Math.abs(distance) > 1) {
			scroller.startScroll(0, 0, 0, -distance, 300);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	/**
	 * Moves the items by delta pixels (down when positive), stepping the current item each whole
	 * item height.
	 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		// Integer division truncates toward zero, so steps counts the whole items passed in either
		// direction. Example: item height 39, currentItem 5, offset 85 gives steps 2 and pos 3,
		// and the offset left afterwards is 85 - 78 = 7.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// A non-cyclic wheel takes only the steps it has items for and leaves the rest in
			// scrollingOffset. Example: currentItem 1 with offset 100 clamps to pos 0 with steps
			// 1, leaving 61 for justify to pull back.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem zeroes scrollingOffset whenever the item changes.
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		invalidate();
	}

	static void scrollBy(WheelView wheelView, int delta) {
		wheelView.doScroll(delta);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs only for a release the detector did not consume. Every event is consumed so
		// the wheel keeps receiving the gesture.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private float itemsWidth() {
		paint.setTextSize(TEXT_SIZE);
		float width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				width = Math.max(width, paint.measureText(adapter.getItem(i)));
			}
		}
		return width + 2 * ADDITIONAL_ITEMS_SPACE;
	}

	private float labelWidth() {
		paint.setTextSize(TEXT_SIZE);
		return label == null || label.length() == 0 ? 0 : LABEL_OFFSET + paint.measureText(label);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the widest item plus 2 * ADDITIONAL_ITEMS_SPACE, the label part and padding.
		// Height is five items, 195 pixels by default, plus padding. resolveSize then fits both to
		// the specs.
		int width = (int) Math.ceil(itemsWidth() + labelWidth()) + getPaddingLeft() + getPaddingRight();
		int height = VISIBLE_ITEMS * getItemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float itemsWidth = itemsWidth();
		float left = (getWidth() - itemsWidth - labelWidth()) / 2;
		int centerY = getHeight() / 2;
		paint.setTextSize(TEXT_SIZE);
		// ascent is negative, so this offset puts the text's vertical centre on the given y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;

		// The band of the chosen item
		paint.setColor(0x33808080);
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		// range is 5 / 2 + 1 = 3, so items -3..3 are drawn. That is one more than visible on each
		// side, so text sliding in during a scroll is already there.
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
			canvas.drawText(text, left + itemsWidth / 2, centerY + i * itemHeight + scrollingOffset + baseline, paint);
		}
		if (label != null && label.length() > 0) {
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(0xFF222222);
			// The label sits on the centre line and ignores scrollingOffset, so it stays still
			// while the items move.
			canvas.drawText(label, left + itemsWidth + LABEL_OFFSET, centerY + baseline, paint);
		}
	}
}
