/*
 * Serializable record of one place with name, summary, contact details, rating, photos and two
 * flags, read and written through plain accessors.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelInfo implements Serializable
{
	/**
	 * Stays 0 until setId is called.
	 */
	private int id;
	private String name = "";
	private String summary = "";
	private String address = "";
	private String phone = "";
	private String website = "";
	/**
	 * Null until setPhotos is called; getPhotos hands back that same list, so changes made through
	 * it show here.
	 */
	private ArrayList<PlanInfo> photos = null;
	/**
	 * Stays -1 until setRating is called.
	 */
	private int rating = -1;
	/**
	 * Both flags start false until their setters run.
	 */
	private boolean featured = false;
	private boolean locked = false;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotos(ArrayList<PlanInfo> photos) {
		this.photos = photos;
	}
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public String getName() {
		return name;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public String getSummary() {
		return summary;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public int getRating() {
		return rating;
	}
	public boolean isFeatured() {
		return featured;
	}
	public boolean isLocked() {
		return locked;
	}
	public ArrayList<PlanInfo> getPhotos() {
		return photos;
	}

}
