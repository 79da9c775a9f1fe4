package com.talnoro.wuye.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.util.Calendar;

/**
 * Shows a month picker: DatePicker3Util's dialog with the day spinner hidden. The listener still
 * gets a day, the one the dialog started on.
 */
public class DatePicker2Util {

	public static void ShowDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
		Calendar c = Calendar.getInstance();
		ShowDialog(context, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * month counts from 0, as in DatePicker.
	 */
	public static void ShowDialog(Context context, DatePickerDialog.OnDateSetListener listener,
			int year, int month, int day) {
		DatePickerDialog dialog = DatePicker3Util.create(context, listener, year, month, day);
		View daySpinner = dialog.getDatePicker().findViewById(
				Resources.getSystem().getIdentifier("day", "id", "android"));
		if (daySpinner != null) {
			daySpinner.setVisibility(View.GONE);
		}
		dialog.show();
	}
}
