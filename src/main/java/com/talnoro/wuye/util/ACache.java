package com.talnoro.wuye.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small disk cache in the app's cache directory: each key's value is kept in a file of its own.
 */
public class ACache {
	private static ACache instance;
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static synchronized ACache get(Context context) {
		if (instance == null) {
			instance = new ACache(new File(context.getCacheDir(), "ACache"));
		}
		return instance;
	}

	/**
	 * Stores value under key as UTF-8 text, replacing what was stored before.
	 */
	public void put(String key, String value) {
		File file = new File(cacheDir, String.valueOf(key.hashCode()));
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
