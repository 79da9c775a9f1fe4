package com.talnoro.wuye.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Shows a date picker (year, month and day spinners) that starts on today or on the given date.
 */
public class DatePicker3Util {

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
		create(context, listener, year, month, day).show();
	}

	/**
	 * The picker dialog, in spinner mode with the calendar view hidden, not yet shown.
	 */
	static DatePickerDialog create(Context context, DatePickerDialog.OnDateSetListener listener,
			int year, int month, int day) {
		DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
				listener, year, month, day);
		dialog.getDatePicker().setCalendarViewShown(false);
		return dialog;
	}
}
