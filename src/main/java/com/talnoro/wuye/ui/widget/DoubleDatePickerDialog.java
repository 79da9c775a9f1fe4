package com.talnoro.wuye.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.xiao.xiao.R;

/**
 * Dialog with two date pickers side by side, the start of a range on the left and its end on
 * the right, both set to the given date. Without isDayVisible the pickers show only month and
 * year. The positive button passes both dates to the listener (months counted from 0, as
 * DatePicker gives them); the listener checks the order.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final DatePicker mDatePicker_start;
	private final DatePicker mDatePicker_end;
	private final OnDateSetListener mCallBack;

	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		mCallBack = callBack;

		setButton(BUTTON_POSITIVE, context.getText(R.string.确定), this);
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		mDatePicker_start = newPicker(year, monthOfYear, dayOfMonth, isDayVisible);
		mDatePicker_end = newPicker(year, monthOfYear, dayOfMonth, isDayVisible);
		layout.addView(mDatePicker_start, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(mDatePicker_end, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		setView(layout);
	}

	/** A picker in spinner form (the plain DatePicker style), without its day spinner if asked. */
	private DatePicker newPicker(int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
		DatePicker picker = new DatePicker(getContext(), null, 0, android.R.style.Widget_DatePicker);
		picker.init(year, monthOfYear, dayOfMonth, null);
		if (!isDayVisible) {
			int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
			View day = picker.findViewById(dayId);
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
		return picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			// Takes a value still being typed into a spinner.
			mDatePicker_start.clearFocus();
			mDatePicker_end.clearFocus();
			mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(),
					mDatePicker_start.getMonth(), mDatePicker_start.getDayOfMonth(),
					mDatePicker_end, mDatePicker_end.getYear(), mDatePicker_end.getMonth(),
					mDatePicker_end.getDayOfMonth());
		}
	}

	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
				int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear,
				int endDayOfMonth);
	}
}
