package com.talnoro.wuye.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedList {
	public static String[] getSharedPreference(Context context, String key) {
		String regularEx = "#";
		SharedPreferences sp = context.getSharedPreferences("home_gv", Context.MODE_PRIVATE);
		String str = sp.getString(key, "");
		// A missing key gives "" and split returns one empty element, not an empty array; the
		// trailing "#" written by the setter is dropped by split.
		String values[] = str.split(regularEx);
		return values;
	}

	public static void setSharedPreference(Context context, String key, String[] values) {
		String regularEx = "#";
		String str = "";
		SharedPreferences sp = context.getSharedPreferences("home_gv", Context.MODE_PRIVATE);
		// Null arrays leave the stored value untouched; an empty array stores an empty string. Values
		// containing "#" will split apart on read.
		if (values != null) {
			for (String value : values) {
				str += value;
				str += regularEx;
			}
			SharedPreferences.Editor et = sp.edit();
			et.putString(key, str);
			et.commit();
		}
	}
}
