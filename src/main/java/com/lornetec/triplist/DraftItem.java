/*
 * Serializable record of one saved draft, stored as part of DraftStorage's list; user id, trip id,
 * page index and page count identify a draft, and the other fields feed the draft box rows.
 */
package com.lornetec.triplist;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the fields can make a stored list fail to
 * deserialize, in which case DraftStorage.loadDrafts returns an empty list.
 */
@SuppressWarnings("serial")
public class DraftItem implements Serializable{   
    /** id */
    private String id;
    /** 第几天 */
    private String dayIndex = "";
    /** 行程名 */
    private String tripName = "";
    /**
     * Set by DraftStorage.saveDraft as month, day, hour and minute.
     */
    private String writeTime = "";
    private String content = "";
    private String location = "";
    private String userId = "";
    private String owner = "";
    private String tripId = "";
    /**
     * Page index and count are compared by exact value when matching drafts.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Concatenated img tags for the plan entry's photos, empty when there are none.
     */
    private String images = "";
    
	public String getDayIndex() {
		return dayIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTripName() {
		return tripName;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setDayIndex(String dayIndex) {
		this.dayIndex = dayIndex;
	}
	public String getWriteTime() {
		return writeTime;
	}
	public void setTripName(String tripName) {
		this.tripName = tripName;
	}
	public String getContent() {
		return content;
	}
	public void setWriteTime(String writeTime) {
		this.writeTime = writeTime;
	}
	public String getLocation() {
		return location;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserId() {
		return userId;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getOwner() {
		return owner;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTripId() {
		return tripId;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getImages() {
		return images;
	}
}
