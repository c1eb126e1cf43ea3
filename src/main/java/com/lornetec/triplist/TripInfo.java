/*
 * Serializable holder for one trip day: text fields start as empty strings, while items has no
 * default and stays null until setItems is called.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without a declared serialVersionUID, the JVM derives one from the class structure, so changing
 * fields can break reading instances serialized earlier.
 */
@SuppressWarnings("serial")
public class TripInfo implements Serializable {

    /** 行程标题 */
    private String title = "";   
    /** 对应的城市 */
    private String location = "";
    /** 创建日期 */
    private String date = "";
    /** 持续时间 */
    private String duration = "";
    /** 注释 */
    private String note = "";
    /** 第几天 */
    private String dayth = "";
    /**
     * The day's date, stored separately from dayth and set through its own setter.
     */
    private String dayDate = "";
    /** 摘要 */
    private String summary = "";
    /** 行程列表 */
    private ArrayList items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The list is stored as given, so later changes by the caller show through getItems.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getDayth() {
		return dayth;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDayDate() {
		return dayDate;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSummary() {
		return summary;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setDayth(String dayth) {
		this.dayth = dayth;
	}

	public void setDayDate(String dayDate) {
		this.dayDate = dayDate;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
