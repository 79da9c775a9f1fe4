package com.talnoro.wuye.ui.widget;

import android.content.Context;

/**
 * The start/end date dialog under the name the receipt list uses; the same pickers, buttons and
 * listener (DoubleDatePickerDialog2.OnDateSetListener is DoubleDatePickerDialog's).
 */
public class DoubleDatePickerDialog2 extends DoubleDatePickerDialog {

	public DoubleDatePickerDialog2(Context context, int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth, boolean isDayVisible) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth, isDayVisible);
	}
}
