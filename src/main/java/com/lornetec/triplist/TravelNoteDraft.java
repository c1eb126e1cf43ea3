/*
 * Serializable draft of a travel note holding title, location, date, description and photos; the
 * string fields start empty rather than null.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：<br/>
 * 这个是旅游笔记的草稿类。
 */
public class TravelNoteDraft implements Serializable
{
	private String title = "";
	private String location = "";
	private String date = "";
	private String description = "";
	/**
	 * Stays null until setPhotos is called, so readers must check before iterating.
	 */
	private ArrayList<PlanInfo> photos = null;
	
	public String getDate() {
		return date;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPhotos(ArrayList<PlanInfo> photos) {
		this.photos = photos;
	}
	public ArrayList<PlanInfo> getPhotos() {
		return photos;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
