/*
 * Static date helpers built on Calendar and SimpleDateFormat: formatting a Date or a year, month
 * and day as text, parsing text back into a Date or epoch milliseconds, month and year lengths,
 * the weekday of a month's first day, and a relative "time ago" label. A null format falls back to
 * "yyyy-MM-dd HH:mm:ss", and a null Date passed to getString means the current moment. The
 * year-and-month methods pass month straight to Calendar, which counts January as 0, whereas
 * getMonthDays counts January as 1. beforeParams chains getString and getLong to turn a timestamp
 * into its label.
 */
package org.caldedex.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供封装的时间处理类
 */
public class CalendarTool
{
	/**
	 * Month is Calendar's zero-based month; subtracting 1 from DAY_OF_WEEK gives 0 for Sunday
	 * through 6 for Saturday, so a month that starts on a Wednesday returns 3.
	 */
	public static int getMonthFirstDayWeek(int year , int month)
	{
		Calendar cal = Calendar.getInstance();
		
		cal.set(year, month, 1);
		
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		
		return week;
	}
	
	/**
	 * Builds year, month and day, then 24-hour time; only the month is zero-padded. At 3:05:09 PM,
	 * HOUR is 3 and 12 is added to give 15, followed by "5:9" for the minute and second.
	 */
	public static String getStringNowTimeSecond()
	{
		Calendar cal = Calendar.getInstance();
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(cal.get(Calendar.YEAR) + "年");
		int month = cal.get(Calendar.MONTH) + 1;
		if(month < 10)
		{
			sb.append("0" + month);
		}
		else
		{
			sb.append(month);
		}
		sb.append(cal.get(Calendar.DAY_OF_MONTH) + "日 ");
		
		//判断时间是否AM和PM
		if(cal.get(Calendar.AM_PM) == Calendar.PM)
		{
			sb.append(cal.get(Calendar.HOUR) + 12);//下午时加十二转为24小时制
		}
		else
		{
			sb.append(cal.get(Calendar.HOUR));
		}
		sb.append(":");
		sb.append(cal.get(Calendar.MINUTE) + ":");
		sb.append(cal.get(Calendar.SECOND));
		return sb.toString();
	}
	
	/**
	 * Compares the strings lexicographically, so the ordering only holds when both use the same
	 * fixed-width format; the result is true when small equals or sorts before big, e.g. "0930"
	 * against "1015" is true.
	 */
	public static boolean compareStringDate(String smallDateString , String bigDateStringog)
	{
		
		if(smallDateString.equals(bigDateStringog))
		{
			return true;
		}
		else if(smallDateString.compareTo(bigDateStringog) < 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//根据年月日获取转换后的字符串
	public static String getString(int year , int month , int day , String formatString)
	{
		// Only year, month and day are set, so the time of day comes from the current moment.
		// Calendar is lenient by default, so an overlong day rolls forward: month 1 (February)
		// with day 30 lands in March.
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		
		return getString(cal.getTime(), formatString);
	}
	
	/**
	 * Works like the three-argument form, with the day fixed at 1.
	 */
	public static String getString(int year , int month , String formatString)
	{
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		
		return getString(cal.getTime(), formatString);
	}
	
	//根据年月获取月的天数
	public static int getMonthDays(int year , int month)
	{
		// Month is 1-based here; every month not listed, including out-of-range values, returns
		// 30.
		int day = 0;
		
		switch(month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;
			case 2:
				
				// Gregorian leap rule: year 400 gives 29, year 100 gives 28, and year 8 gives 29.
				if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)//闰年
				{
					day = 29;
				}
				else
				{
					day = 28;
				}
				
				break;
			default:
				day = 30;
		}
		
		return day;
	}
	
	//获得年度的天数
	public static int getYearDays(int year)
	{
		int day = 0;
		
		if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)//闰年
		{
			day = 366;
		}
		else
		{
			day = 365;
		}
		
		return day;
	}
	
	public static String getString(Date date , String formatString)
	{
		if(formatString == null)
		{
			formatString = "yyyy-MM-dd HH:mm:ss";
		}
		if(date == null)
		{
			date = new Date();
		}
		// A new formatter is built on each call; an invalid pattern makes the constructor throw
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		
		return sdf.format(date);
	}
	
	public static String getString(String formaString)
	{
		return getString(new Date(),formaString);
	}
	
	public static Date getDate(String value,String format)
	{
		if(format == null)
		{
			format = "yyyy-MM-dd HH:mm:ss";
		}
		// With a null value the current time is formatted and parsed back, so the result is now
		// truncated to the pattern's precision; text that cannot be parsed prints the stack trace
		// and returns null.
		if(value == null)
		{
			value = getString(format);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try
		{
			date = sdf.parse(value);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return date;
	}
	
	/**
	 * Returns epoch milliseconds, or 0 when parsing fails, and beforeParams reads 0 as an error.
	 */
	public static long getLong(String value,String format)
	{
		if(format == null)
		{
			format = "yyyy-MM-dd HH:mm:ss";
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		long date = 0;
		try
		{
			date = sdf.parse(value).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return date;
	}
	
	public static String beforeParams(String param , String paramFormat)
	{
		// Starts as "未来" (future), which is kept when the timestamp is not earlier than now.
		String now = "未来";
			if(param == null)
			{
				param = getString(paramFormat);
			}
			long time = getLong(param, paramFormat);
			if(time == 0)
			{
				now = "error";
			}
			else
			{
				// Elapsed milliseconds are tested against fixed units from largest to smallest:
				// 365-day years, 30-day months, days, hours, minutes. For a timestamp 90 minutes
				// ago, 5400000 ms is under a day but yields 1 hour, so the label is "1小时前".
				long nowDate =  new Date().getTime() - time;
				if(nowDate > 0)
				{
					int value = (int)(nowDate / 31536000000L);
					if(value >= 1)//年
					{
						now = value + "年前";
					}
					else
					{
						value = (int) (nowDate / 2592000000L);
						if(value >= 1)//月
						{
							now = value + "个月前";
						}
						else
						{
							value = (int) (nowDate / 86400000L);
							if(value >= 1)//天
							{
								now = value + "天前";
							
							}
							else
							{
								value = (int) (nowDate / 3600000L);
								if(value >= 1)//小时
								{
									now = value + "小时前";
								}
								else
								{
									value = (int) (nowDate / 60000L);//分钟
									if(value >= 1)
									{
										now = value + "分钟前";
									}
									else
									{
										now = "刚刚";
									}
								}
							}
						}
					}
				}
			}
		return now;
	}
}
