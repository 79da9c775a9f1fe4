package com.talnoro.wuye.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talnoro.wuye.common.UnitConvertUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap shaping for the image loader (crop to a size, round, rounded corners) and the time stamp
 * written onto photos before upload.
 */
public class ImageUtil {

	/**
	 * Cuts the middle of the bitmap to the aspect of width by height and scales it to exactly that
	 * size. A size of 0 or less leaves the bitmap as it is.
	 */
	public static Bitmap createBitmap(Bitmap bitmap, int width, int height) {
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int cw = bw;
		int ch = bw * height / width;
		if (ch > bh) {
			ch = bh;
			cw = bh * width / height;
		}
		Rect src = new Rect((bw - cw) / 2, (bh - ch) / 2, (bw + cw) / 2, (bh + ch) / 2);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, width, height), paint);
		return output;
	}

	/**
	 * The largest centred circle of the bitmap, outside of it transparent.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int d = Math.min(w, h);
		Rect src = new Rect((w - d) / 2, (h - d) / 2, (w + d) / 2, (h + d) / 2);
		Rect dst = new Rect(0, 0, d, d);
		Bitmap output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * The bitmap with its corners rounded by roundPx pixels.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Rect rect = new Rect(0, 0, w, h);
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * A copy of the bitmap with text written in its bottom right corner. size, paddingRight and
	 * paddingBottom are in dp.
	 */
	public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size,
			int color, int paddingRight, int paddingBottom) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(UnitConvertUtil.dip2px(context, size));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
		Bitmap output = bitmap.copy(config, true);
		Canvas canvas = new Canvas(output);
		float x = output.getWidth() - bounds.width() - UnitConvertUtil.dip2px(context, paddingRight);
		float y = output.getHeight() - UnitConvertUtil.dip2px(context, paddingBottom);
		canvas.drawText(text, x, y, paint);
		return output;
	}

	/**
	 * Writes the bitmap as a full-quality JPEG to path, replacing any file there.
	 */
	public static void saveFile(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
