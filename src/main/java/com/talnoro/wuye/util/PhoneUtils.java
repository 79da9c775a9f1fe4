package com.talnoro.wuye.util;

import java.util.regex.Pattern;

/**
 * Checks the form of a mobile phone number: 11 digits, the first 1 and the second 3 to 9.
 */
public class PhoneUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobilePhone(String phone) {
		return MOBILE.matcher(phone).matches();
	}
}
