package bbt.wheel.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * Called when the current item changes.
	 * 
	 * @param wheel
	 *            the wheel whose item changed
	 * @param oldValue
	 *            the old current item
	 * @param newValue
	 *            the new current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
