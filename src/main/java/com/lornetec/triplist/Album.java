/*
 * Serializable holder for one photo album: its name, its photo count and its list of photos.
 */
package com.lornetec.triplist;

import java.io.Serializable;
import java.util.List;

public class Album implements Serializable
{
	public String name;
	
	public int count = 0;
	
	public List photos;	
}
