/*
 * Holds one baggage group: a title, a checked flag and its list of BaggageItem children.
 * BaggageEditAdapter reads these to decide whether and how to draw the group.
 */
package com.lornetec.triplist;

import java.util.List;

public class BaggageGroup {
	
	private String title="";  //分组标题
	private boolean checked; //是否勾选
	private List<BaggageItem> children;  //子项目

	public BaggageGroup(String title, boolean checked, List<BaggageItem> children) {
		super();
		this.title = title;
		this.checked = checked;
		this.children = children;
	}
	
	/**
	 * Leaves title empty, checked false and children null; the edit adapter's child count treats
	 * null children as zero.
	 */
	public BaggageGroup() {
		
	}

	public String getTitle() {
		return title;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public List<BaggageItem> getChildren() {
		return children;
	}

}
