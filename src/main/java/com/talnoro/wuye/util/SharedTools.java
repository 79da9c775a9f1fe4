/*
 * Keeps one string per preferences file, using the file name as its key too, so saveShared and
 * getShared must be given the same name. Clear wipes that whole file.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnoro.wuye.WUYEApplication;

public class SharedTools {
	public static void saveShared(String name,Context c,String s){
		SharedPreferences pref = c.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, s);
		editor.commit();
	}

	public static String getShared(String name,Context c) {
		// Reads through the application context and ignores c. A name that was never saved yields
		// an empty string.
		SharedPreferences prefs = WUYEApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		return prefs.getString(name, "");
	}

	public static void Clear(String name,Context c) {
		SharedPreferences pref = c.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
