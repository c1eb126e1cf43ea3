/*
 * Serves the texts of a list it holds by reference; getItem returns null for an index outside the
 * list.
 */
package bbt.wheel.widget;

import java.util.ArrayList;

/**
 * A list of texts as wheel items.
 */
public class ListWheelAdapter implements WheelAdapter {
	private ArrayList<String> items;

	public ListWheelAdapter(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		// Counts characters, not drawn width; an empty list gives 0.
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
