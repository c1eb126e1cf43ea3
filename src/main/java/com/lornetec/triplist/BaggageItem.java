/*
 * One luggage item, with a fixed type and name and three flags. visible is set at construction and
 * then by setMatched; dividerHidden is set by setLastMatched; checked is the user's tick. The
 * setters only store what they are given, and the caller decides which items match and which is
 * last in a group.
 */
package com.lornetec.triplist;

/**
 * One item of the catalogue, of the plan or of the user's own, with its tick and its state under
 * the search box.
 */
public class BaggageItem {

	private String type = "";
	private String name = "";
	/**
	 * No default; every item starts with the value given to the constructor.
	 */
	private boolean visible;
	private boolean dividerHidden = false;
	private boolean checked = false;

	public BaggageItem(String type, String name, boolean visible) {
		this.type = type;
		this.name = name;
		this.visible = visible;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Whether the item matches the search text, so that it is drawn.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Writes the same flag isVisible returns, so a non-matching item is one that is not drawn.
	 */
	public void setMatched(boolean matched) {
		this.visible = matched;
	}

	/**
	 * Set on the last match of a group, which hides its dashed line.
	 */
	public boolean isDividerHidden() {
		return dividerHidden;
	}

	/**
	 * Writes the flag that isDividerHidden returns.
	 */
	public void setLastMatched(boolean lastMatched) {
		this.dividerHidden = lastMatched;
	}
}
