/*
 * Holds one day of notes: an id used in cached photo file names, day and month labels shown beside
 * its first note, and the notes list.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelDay implements Serializable
{
	private String id = "";
	private String title = "";
	private String day = "";
	private String month = "";
	private ArrayList notes;
	
	public ArrayList getNotes() {
		return notes;
	}
	public String getId() {
		return id;
	}
	public String getDay() {
		return day;
	}
	public String getMonth() {
		return month;
	}
}
