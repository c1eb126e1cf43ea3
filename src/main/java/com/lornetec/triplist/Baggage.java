/*
 * One luggage item: type, id and name are fixed at construction, and a tick starts unset and is
 * the only field that changes. Only the name and the tick can be read back.
 */
package com.lornetec.triplist;

/**
 * One item of a plan's luggage list, as luggages/get sends it, with the tick the user gave it.
 */
public class Baggage {

	private String type = "";
	private int id;
	private String name = "";
	private boolean checked = false;

	public Baggage(String type, int id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
