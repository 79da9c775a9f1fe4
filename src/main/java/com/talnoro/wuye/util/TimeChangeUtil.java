package com.talnoro.wuye.util;

/**
 * Formats a timestamp the server sends as text (epoch milliseconds) with the given pattern.
 */
public class TimeChangeUtil {
	public static String stampToDate(String stamp, String pattern) {
		return DateTimeUtil.format(Long.parseLong(stamp), pattern);
	}
}
