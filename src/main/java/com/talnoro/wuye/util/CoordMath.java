/*
 * Takes the point's polar radius and angle, nudges each by a small sine or cosine term, then adds
 * fixed offsets.
 */
package com.talnoro.wuye.util;

/**
 * Converts GCJ-02 coordinates (AMap) to BD-09 coordinates (Baidu map).
 */
public class CoordMath {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static MyLatLngPoint gcj2bd(MyLatLngPoint point) {
		double x = point.getLng();
		double y = point.getLat();
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		// The constructor takes latitude first, then longitude.
		return new MyLatLngPoint(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
