package com.talnoro.wuye.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The store navigation hands Baidu map BD-09 coordinates made from AMap's GCJ-02 ones. */
public class CoordMathTest {
	@Test
	public void gcj02BecomesBd09() {
		MyLatLngPoint bd = CoordMath.gcj2bd(new MyLatLngPoint(39.908823, 116.39747));
		assertEquals(39.915, bd.getLat(), 0.0008);
		assertEquals(116.404, bd.getLng(), 0.0008);
	}
}
