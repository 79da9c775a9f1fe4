/*
 * Collects the whole resource in 4 KB chunks and decodes the bytes once at the end, so a
 * multi-byte character split across chunks stays whole.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw resource as UTF-8 text.
 */
public class StreamUtils {
	public static String get(Context context, int rawResId) {
		InputStream in = context.getResources().openRawResource(rawResId);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		try {
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// A read error gives null rather than partial text.
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
