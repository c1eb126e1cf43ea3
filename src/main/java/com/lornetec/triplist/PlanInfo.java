/*
 * Serializable holder for one image entry. It keeps small, middle and big URLs, a title, alt text,
 * two local file paths, a selection flag and two decoded bitmaps. Strings start empty and bitmaps
 * start null. Setters store values as given.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PlanInfo implements Serializable {
	private String smallImageUrl = "";
	private String middleImageUrl = "";
	private String bigImageUrl = "";
	private String title = "";
	private String alt = "";
	/**
	 * Local paths are kept apart from the URLs, and nothing in this class links a path to its URL.
	 */
	private String smallImagePath = "";
	private String bigImagePath = "";
	/**
	 * Java serialization of this object needs both bitmaps to be null, because Bitmap does not
	 * implement Serializable.
	 */
	private Bitmap coverBitmap = null;
	private Bitmap userImageBitmap = null;

	/**
	 * Defaults to false; only setSelected changes it.
	 */
	private boolean selected = false;

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setCoverBitmap(final Bitmap coverBitmap) {
		this.coverBitmap = coverBitmap;
	}

	public void setSmallImageUrl(final String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public String getMiddleImageUrl() {
		return middleImageUrl;
	}

	public void setUserImageBitmap(final Bitmap userImageBitmap) {
		this.userImageBitmap = userImageBitmap;
	}

	public void setMiddleImageUrl(final String middleImageUrl) {
		this.middleImageUrl = middleImageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public Bitmap getCoverBitmap() {
		return coverBitmap;
	}

	public void setAlt(final String alt) {
		this.alt = alt;
	}

	public void setSmallImagePath(final String smallImagePath) {
		this.smallImagePath = smallImagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public Bitmap getUserImageBitmap() {
		return userImageBitmap;
	}

	public void setBigImagePath(final String bigImagePath) {
		this.bigImagePath = bigImagePath;
	}

	public String getSmallImagePath() {
		return smallImagePath;
	}

	public String getBigImagePath() {
		return bigImagePath;
	}
}
