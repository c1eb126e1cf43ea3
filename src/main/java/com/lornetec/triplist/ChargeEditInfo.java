/*
 * Serializable carrier for one cost edit. It holds the plan sid, the parallel lists of day dates
 * and day numbers, the chosen day, the cost's id, name and amount, its child index and its
 * flattened position. The constructor fills every field except position, which setPosition sets
 * afterwards. Name, amount and day number are the only values that can be edited.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cost being edited, the plan's days to choose from, and the cost's place in the list it was
 * opened from. Editing mode 1 creates a cost, 2 updates one.
 */
public class ChargeEditInfo implements Serializable {

	/**
	 * 1 creates a cost and 2 updates one; no other value is checked here.
	 */
	private int editMode;
	private String planSid = "";
	/**
	 * Parallel to dayNumbers: index i of both lists describes the same day.
	 */
	private ArrayList<String> dates = new ArrayList<String>();
	private ArrayList<String> dayNumbers = new ArrayList<String>();
	/**
	 * Index into dates and dayNumbers; for the third day it is 2.
	 */
	private int dayIndex;
	/**
	 * A string day number kept apart from dayIndex. setDayth changes only this field, so the two
	 * can differ after an edit.
	 */
	private String dayth = "";
	private String costId = "";
	private String name = "";
	/**
	 * The amount as entered text; this class does no number parsing.
	 */
	private String money = "";
	private int childIndex;
	private int position;

	/**
	 * Leaves every field at its default: mode 0, which is neither create nor update, plus empty
	 * lists and strings.
	 */
	public ChargeEditInfo() {
	}

	/**
	 * The two lists are kept as given, not copied, so later changes by the caller show through
	 * here.
	 */
	public ChargeEditInfo(int editMode, String planSid, ArrayList<String> dates, ArrayList<String> dayNumbers,
			int dayIndex, String dayth, String costId, String name, String money, int childIndex) {
		this.editMode = editMode;
		this.planSid = planSid;
		this.dates = dates;
		this.dayNumbers = dayNumbers;
		this.dayIndex = dayIndex;
		this.dayth = dayth;
		this.costId = costId;
		this.name = name;
		this.money = money;
		this.childIndex = childIndex;
	}

	public int getEditMode() {
		return editMode;
	}

	public String getPlanSid() {
		return planSid;
	}

	/**
	 * The plan's day dates, in the order of its days.
	 */
	public ArrayList<String> getDates() {
		return dates;
	}

	/**
	 * The plan's day numbers (dayth), in the same order as getDates.
	 */
	public ArrayList<String> getDayNumbers() {
		return dayNumbers;
	}

	/**
	 * The index of the cost's day in getDates and getDayNumbers.
	 */
	public int getDayIndex() {
		return dayIndex;
	}

	public String getDayth() {
		return dayth;
	}

	public void setDayth(String dayth) {
		this.dayth = dayth;
	}

	public String getCostId() {
		return costId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * The cost's index in the flattened list of all costs the editor steps through.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
