package com.talnoro.wuye.util;

/**
 * A latitude and longitude pair in degrees.
 */
public class MyLatLngPoint {
	private double lat;
	private double lng;

	public MyLatLngPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
