/*
 * Serializable detail of a saved plan: title, city and country, start and end dates, budget with
 * its currency, description, image URL, status, and a list of TravelInfo entries kept in photos.
 * Every string field starts empty rather than null.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：<br/>
 * 这个类是保存计划的详细内容类。
 */
public class TripPlanDetail implements Serializable
{
	/**
	 * Null until setPhotos is called; getPhotos hands back that same list.
	 */
	private ArrayList<TravelInfo> photos;
	private String title = "";
	private String city = "";
	private String country = "";
	/**
	 * Both dates are kept as plain strings with no format check here.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Stored as text alongside currency; no numeric parsing happens in this class.
	 */
	private String budget = "";
	private String currency = "";
	private String description = "";
	private String imageUrl = "";
	private String status = "";
	
	public ArrayList<TravelInfo> getPhotos() {
		return photos;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPhotos(ArrayList<TravelInfo> photos) {
		this.photos = photos;
	}
	public String getTitle() {
		return title;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity() {
		return city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountry() {
		return country;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setBudget(String budget) {
		this.budget = budget;
	}
	public String getBudget() {
		return budget;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrency() {
		return currency;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
