package com.talnoro.wuye.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the external storage for captured and temporary pictures.
 */
public class FileUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Root of the external storage, ending with a separator, so a relative directory can follow
	 * it directly.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * Absolute path of file name in directory dir under the external storage root. The directory
	 * is created if it is missing, so the camera can write there.
	 */
	public static String getAbsPath(String dir, String name) {
		File folder = new File(getSdcardPath() + dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, name).getAbsolutePath();
	}
}
