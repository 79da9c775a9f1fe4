package com.talnoro.wuye.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp to pixels for the current display; the cast truncates.
 */
public class UnitConvertUtil {
	public static int dip2px(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				context.getResources().getDisplayMetrics());
	}
}
