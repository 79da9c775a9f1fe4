/*
 * Builds and shows a bottom-anchored dialog with year, month, day, hour and minute wheels, and
 * echoes the selection as "yyyy-MM-dd HH:mm" text. creatDateTimePicker wires every wheel to one
 * listener. That listener first rebuilds the day range through updateDays and then rewrites the
 * text through updateDateTimeText. On confirm the text is copied into the caller's TextView; when
 * isCompare is set, this happens only if compareTime finds the text later than now. Each
 * creatDateTimePicker call resets the static text size and formatter, which the other methods then
 * read.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.ui.widget.NumericWheelAdapter;
import com.talnoro.wuye.ui.widget.OnWheelChangedListener;
import com.talnoro.wuye.ui.widget.WheelView;
import com.talnoro.wuye.util.DateTimeUtil;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

	/**
	 * The formatter, the initial text and compareTime all use this pattern, so the text built by
	 * updateDateTimeText must keep exactly this shape.
	 */
	public static String pattern = "yyyy-MM-dd HH:mm";

	public static SimpleDateFormat sdf;

	public static final int DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT = 5;

	// 滚轮数字显示格式
	public static final String WHEEL_DATE_TIME_SHOW_FORMAT = "%02d";

    /**
     * Pixel size of 8dip, set by creatDateTimePicker. updateDays reads it, so it is still zero if
     * updateDays runs before any picker has been created.
     */
    public static int mTextSize;

	public static String SPACE_STRING = " ";
	public static String COLON_STRING = ":";

	public static final String STRING_0 = "0";

	public static final String STRING_SUB = "-";

	public static void creatDateTimePicker(final TextView tv,
			final Context context, final boolean isCompare) {
        mTextSize = UnitConvertUtil.dip2px(context, 8f);

		sdf = new SimpleDateFormat(pattern);
		
		Calendar c = Calendar.getInstance();

		LayoutInflater inflater = LayoutInflater.from(context);

		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		
		final TextView cancel = (TextView) timepickerview.findViewById(R.id.cancel);
		final TextView positive = (TextView) timepickerview
				.findViewById(R.id.positive);

		final TextView changeTime = (TextView) timepickerview.findViewById(R.id.show_time);
		// Starts at the current time so the text is valid before any wheel moves.
		changeTime.setText(DateTimeUtil.format(System.currentTimeMillis(), pattern));
        changeTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

		final WheelView month = (WheelView) timepickerview
				.findViewById(R.id.month);
		final WheelView year = (WheelView) timepickerview
				.findViewById(R.id.year);
		final WheelView day = (WheelView) timepickerview
				.findViewById(R.id.day);
		final WheelView hours = (WheelView) timepickerview
				.findViewById(R.id.hour);
		final WheelView mins = (WheelView) timepickerview
				.findViewById(R.id.mins);

		year.setVisibleItems(DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT);
		month.setVisibleItems(DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT);
		day.setVisibleItems(DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT);
		hours.setVisibleItems(DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT);
		mins.setVisibleItems(DEFAULT_WHEEL_VIVIBLE_ITEM_COUNT);

		// Days are rebuilt first so the text reads the day after it has been clamped to the new
		// month's length.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day, context);
				updateDateTimeText(changeTime, year, month, day, hours, mins);
			}
		};

		// edit monthData
		int curMonth = c.get(Calendar.MONTH);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
				1,
				12,
				WHEEL_DATE_TIME_SHOW_FORMAT);
        monthAdapter.setTextSize(mTextSize);
		month.setViewAdapter(monthAdapter);
		// Calendar.MONTH is zero-based and the adapter starts at 1, so index 0 shows "01".
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		// edit yearData
		int curYear = c.get(Calendar.YEAR);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
				curYear, curYear + 10);
        yearAdapter.setTextSize(mTextSize);
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(curYear);
		year.addChangingListener(listener);

		// edit dayData
		updateDays(year, month, day, context);
		// The day index is the day of the month minus one, matching an adapter that starts at 1.
		day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		day.addChangingListener(listener);

		// edit hourData
		NumericWheelAdapter hoursAdapter = new NumericWheelAdapter(context, 0,
				23, WHEEL_DATE_TIME_SHOW_FORMAT);

		// edit minsData data
		NumericWheelAdapter minsAdapter = new NumericWheelAdapter(context, 0,
				59, WHEEL_DATE_TIME_SHOW_FORMAT);

        hoursAdapter.setTextSize(mTextSize);
        minsAdapter.setTextSize(mTextSize);

		hours.setViewAdapter(hoursAdapter);
		mins.setViewAdapter(minsAdapter);
		mins.setCyclic(true);// 分钟可以循环滚动
		int curHours = c.get(Calendar.HOUR_OF_DAY);
		int curMinutes = c.get(Calendar.MINUTE);
		hours.setCurrentItem(curHours);
		mins.setCurrentItem(curMinutes);
		hours.addChangingListener(listener);
		mins.addChangingListener(listener);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();

		dialog.setCanceledOnTouchOutside(false);

		dialog.getWindow().setGravity(Gravity.BOTTOM);

		// 清除不可聚焦标志，使对话框可获取焦点
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Content is set after show() because an AlertDialog installs its own layout when first
		// shown, which would replace any view set earlier.
		dialog.getWindow().setContentView(timepickerview);

		Window win = dialog.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();

		// Zero decor padding plus full width makes the picker span the screen from edge to edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

				// Both sides are formatted to the minute, so confirming the untouched picker
				// within the same minute gives equal times and is rejected.
				if (isCompare) {
					if (compareTime(sdf.format(curDate),
							changeTime.getText().toString())) {
						tv.setText(changeTime.getText().toString());
						dialog.dismiss();
					} else {
						Toast.makeText(context, "所选时间不能小于当前时间!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					tv.setText(changeTime.getText().toString());
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * 根据日期更新日份
	 */
	public static void updateDays(WheelView year, WheelView month,
			WheelView day, Context context) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 before year and month change so the calendar cannot roll over. On
		// the 31st, setting a 30-day month would otherwise jump into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 1,
				maxDays, WHEEL_DATE_TIME_SHOW_FORMAT);
        adapter.setTextSize(mTextSize);
		day.setViewAdapter(adapter);
		// Keeps the selected day inside the new month: index 30 (the 31st) in a 30-day month
		// becomes day 30, which is index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * 更新日期text
	 */
	public static void updateDateTimeText(TextView tv, WheelView year,
			WheelView month, WheelView day, WheelView hours, WheelView mins) {

		String ye = String.valueOf(Calendar.getInstance().get(
				Calendar.YEAR)
				+ year.getCurrentItem());

		// Wheel indices are zero-based, so month and day add one, and the year adds its index to
		// the current year.
		int mon = month.getCurrentItem()
				+ 1;

		int day_ = day.getCurrentItem()
				+ 1;

		// Zero-padding to two digits matches the pattern: month 3 gives "03" and hour 9 gives
		// "09".
		String mo = mon < 10 ? STRING_0 + mon : String.valueOf(mon);

		String da = day_ < 10 ? STRING_0 + day_ : String.valueOf(day_);

		int hour = hours.getCurrentItem();
		int min = mins.getCurrentItem();
		String h = hour < 10 ? STRING_0 + hour : String.valueOf(hour);
		String m = min < 10 ? STRING_0 + min : String.valueOf(min);
		tv.setText(ye + STRING_SUB + mo + STRING_SUB + da + SPACE_STRING + h
				+ COLON_STRING + m);
	}

	public static boolean compareTime(String startTime, String endTime) {
		long st = DateTimeUtil.formatDate(startTime, pattern);
		long et = DateTimeUtil.formatDate(endTime, pattern);
		// Only a strictly later endTime counts; equal times return false.
		if (et > st) {
			return true;
		} else {
			return false;
		}
	}

}
