package com.talnoro.wuye.ui.widget;

import android.content.Context;

/**
 * The numbers minValue to maxValue as wheel items, each written with format (e.g. "%02d") when
 * one is given. Item 0 is minValue. The context is not needed to produce the numbers.
 */
public class NumericWheelAdapter {
	private static final int DEFAULT_TEXT_SIZE = 18;

	private int minValue;
	private int maxValue;
	private String format;
	private int textSize = DEFAULT_TEXT_SIZE;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/** Text size of the items in sp, as TextView.setTextSize takes it. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
