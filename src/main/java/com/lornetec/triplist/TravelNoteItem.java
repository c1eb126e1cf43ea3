/*
 * One note of a day: text, a location whose empty value hides its row, and a photo list that may
 * be null.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelNoteItem implements Serializable
{
	private String text = "";
	private String location = "";
	private ArrayList photos = null;
	
	public String getText() {
		return text;
	}
	public String getLocation() {
		return location;
	}
	public ArrayList getPhotos() {
		return photos;
	}
}
