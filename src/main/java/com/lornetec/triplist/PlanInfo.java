package com.lornetec.triplist;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Strings default to "" and bitmaps to null. Bitmap does not implement Serializable, so both
 * bitmap fields must be null when an instance is serialized. The selected flag is plain state with
 * no effect inside this class.
 */
public class PlanInfo implements Serializable {
	private String name = "";
	private String author = "";
	private String planId = "";
	private String planName = "";
	private String coverUrl = "";
	private String description = "";
	private String userImageUrl = "";
	private Bitmap coverBitmap = null;
	private Bitmap userImageBitmap = null;

	private boolean selected = false;

	public String getName() {
		return name;
	}

	public void setCoverBitmap(final Bitmap coverBitmap) {
		this.coverBitmap = coverBitmap;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public String getAuthor() {
		return author;
	}

	public void setUserImageBitmap(final Bitmap userImageBitmap) {
		this.userImageBitmap = userImageBitmap;
	}

	public void setAuthor(final String author) {
		this.author = author;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(final String planName) {
		this.planName = planName;
	}

	public Bitmap getCoverBitmap() {
		return coverBitmap;
	}

	public void setCoverUrl(final String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public boolean isSelected() {
		return selected;
	}

	public Bitmap getUserImageBitmap() {
		return userImageBitmap;
	}

	public void setUserImageUrl(final String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}
}
