/*
 * Holds one expense entry as three strings: a code, an item name and a charge amount, each empty
 * by default. ChargeListAdapter shows the name and the charge in its child rows.
 */
package com.lornetec.triplist;

import java.io.Serializable;

public class ChargeItem implements Serializable {

	private String code = "";
	private String itemName = "";
	private String itemCharge = "";

	private int index;

	public void setIndex(int i) {
		index = i;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String c) {
		code = c;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String n) {
		itemName = n;
	}

	public String getItemCharge() {
		return itemCharge;
	}

	public void setItemCharge(String n) {
		itemCharge = n;
	}
}
