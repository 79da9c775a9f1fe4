package com.talnoro.wuye.util;

import android.graphics.Bitmap;

import com.talnoro.wuye.common.Constant;

import java.io.File;

/**
 * Loads a photo file at a size fit for stamping and uploading (longer side about
 * Constant.PIC_MAX_SIDE_SIZE or more).
 */
public class BitmapAndFile {
	public static Bitmap decodeFile(File file) {
		return BitmapUtil.decodeSampledBitmapFromFile(file.getAbsolutePath(),
				Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_MAX_SIDE_SIZE);
	}
}
