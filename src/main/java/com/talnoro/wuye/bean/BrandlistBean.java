package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 * One brand of the brandlist reply: its id and its name (value).
 */
public class BrandlistBean implements Serializable {
	String id;
	String value;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
