/*
 * Serializable pair of two strings with no setters, so the constructor's values, null included,
 * are final.
 */
package com.lornetec.triplist;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
private String key = "";
private String value = "";

public KeyValuePair(String key, String value) {
	this.key = key;
	this.value = value;
}

public String getKey() {
	return this.key;
}

public String getValue() {
	return this.value;
}
}
