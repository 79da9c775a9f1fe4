/*
 * Static helpers that convert between millisecond timestamps and date strings, give relative time
 * labels, compare clock times and build day and year ranges. Each call creates its own
 * SimpleDateFormat; most use Locale.CHINA and the device's time zone. The string form of
 * fromatDateCompare parses its input and delegates to the long form, which falls back to format.
 * timeRule relies on todayTimestampRange and yearTimestampRange. The MILLIS_PER constants assume a
 * 30-day month and a 365-day year.
 */
package com.talnoro.wuye.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    private final static String TAG = "DateTimeUtil";

    /**
     * YYYYMMddHHmmss
     */
    public static final String PATTERN_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * YYYYMMddHHmmssSSS
     */
    public static final String PATTERN_yyyyMMddHHmmssSSS = "yyyyMMddHHmmssSSS";

    /**
     * 1秒钟等于多少毫秒
     */
    public final static long MINLLIS_PER_SECOND = 1000;

    /**
     * 1分钟等于多少毫秒
     */
    public final static long MILLIS_PER_MINUTE = 60 * MINLLIS_PER_SECOND;

    /**
     * 1小时等于多少毫秒
     */
    public final static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /**
     * 1天等于多少毫秒
     */
    public final static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * 1个月等于多少毫秒
     */
    public final static long MILLIS_PER_MONTH = 30 * MILLIS_PER_DAY;

    /**
     * 1年等于多少毫秒
     */
    public final static long MILLIS_PER_YEAR = 365 * MILLIS_PER_DAY;

    /**
     * 将指定的毫秒数转换成指定格式的时间
     *
     * @param mm
     * @param pattern
     * @return
     */
    public static String format(long mm, String pattern) {
        // A null or empty pattern falls back to a full date-time pattern down to milliseconds.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd_HH-mm-ss-SSS";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mm);

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(c.getTime());
    }

    /**
     * 将当前时间与超时时间进行比较,返回相应信息<br/>
     * ex:前天、昨天、今天、明天、后天,其余按指定格式显示日期
     *
     * @param mm
     * 超时时间 毫秒数
     * @param datePattern
     * 时间格式
     * @return String
     */
    public static String fromatDateCompare(long mm, String datePattern) {
        if (TextUtils.isEmpty(datePattern)) {
            datePattern = "yyyy-MM-dd";
        }
        Calendar today = Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(mm);
        old.set(Calendar.HOUR_OF_DAY, 0);
        old.set(Calendar.MINUTE, 0);
        old.set(Calendar.SECOND, 0);
        old.set(Calendar.MILLISECOND, 0);

        // 今天与过期时间的差值
        // 返回结果与当日时间相比较,<0:表示已经过去,=0:表示当天,>0:表示...多少天后
        int subDay = (int) Math.round((double) (old.getTimeInMillis() - todayTimestampRange()[0]) / MILLIS_PER_DAY);

        String date;
        switch (subDay) {
            case -2:
                date = "前天";
                break;
            case -1:
                date = "昨天";
                break;
            case 0:
                date = "今天";
                break;
            case 1:
                date = "明天";
                break;
            case 2:
                date = "后天";
                break;

            default:
                date = format(mm, datePattern);
                break;
        }
        return date;
    }

    /**
     * 将一个符合指定格式的日期时间字符串转换成long类型的时间值
     *
     * @param dt
     * @param pattern
     * @return
     */
    public static long formatDate(String dt, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing: a month value of 13 is rejected instead of rolling over into the next
        // year.
        sdf.setLenient(false);

        long time = 0L;
        try {
            time = sdf.parse(dt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a mismatch the current time is returned, so callers receive now rather than an
            // error.
            time = System.currentTimeMillis();
            Log.v(TAG, "日期[" + dt + "]格式与[" + pattern + "]格式不匹配");
        }
        return time;
    }

    /**
     * 将一个符合指定格式的日期时间字符串转换成与当前时间比较值
     *
     * @param dt
     * @param curDatePattern
     * @param tagetDatePattern
     * @return
     */
    public static String fromatDateCompare(String dt, String curDatePattern, String tagetDatePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(curDatePattern, Locale.CHINA);
        sdf.setLenient(false);

        // Stays null when dt does not match curDatePattern.
        String s = null;
        try {
            s = fromatDateCompare(sdf.parse(dt).getTime(), tagetDatePattern);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v(TAG, "日期[" + dt + "]格式与[" + curDatePattern + "]格式不匹配");
        }

        return s;
    }

    /**
     * 判断日期是否为有效日期
     *
     * @param dateTime
     * @param pattern
     * @return
     */
    public static boolean isValidDateTime(String dateTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false); // 设置为严格模式
        // Any exception from parsing yields false, so a null string also counts as invalid.
        try {
            sdf.parse(dateTime);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断时间（HH:mm）之间的先后 <br/>
     * startTime或endTime为空或不含“:”时抛出IllegalArgumentException<br/>
     *
     * @param startTime
     *            起始时间
     * @param endTime
     *            结束时间
     * @return
     *         <table border="0">
     *         <tr>
     *         <td style="width: 100px">-1:</td>
     *         <td>起始时间在结束时间之后</td>
     *         </tr>
     *         <tr>
     *         <td>0:</td>
     *         <td>起始时间等于结束时间</td>
     *         </tr>
     *         <tr>
     *         <td>1:</td>
     *         <td>起始时间在结束时间之前</td>
     *         </tr>
     *         </table>
     */
    public static int stringTimeCompare(String startTime, String endTime) {
        // Null, empty or colon-free inputs are rejected before splitting.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || !startTime.contains(":") || !endTime.contains(":")) {
            throw new IllegalArgumentException("起始时间和结束时间不能为空或格式不正确");
        }
        String[] st = startTime.split(":");
        String[] et = endTime.split(":");

        // The three branches below cover every case, so -2 is always overwritten.
        int result = -2;
        // Hours and minutes are parsed as integers, so 9:5 equals 09:05. Text after a second colon
        // is ignored, and non-numeric parts throw NumberFormatException. Example: 10:30 against
        // 09:45 gives sh 10 > eh 9, so the result is -1.
        int sh = Integer.parseInt(st[0]);
        int sm = Integer.parseInt(st[1]);
        int eh = Integer.parseInt(et[0]);
        int em = Integer.parseInt(et[1]);

        if (sh > eh) {
            result = -1;
        }
        if (sh == eh) {
            if (sm > em) {
                result = -1;
            }
            if (sm == em) {
                result = 0;
            }
            if (sm < em) {
                result = 1;
            }
        }
        if (sh < eh) {
            result = 1;
        }

        return result;

    }

    /**
     * Output patterns timeRule uses for today, for earlier this year and for older times.
     */
    private static String pattern1 = "HH:mm";
    private static String pattern2 = "MM-dd";
    private static String pattern3 = "yy-MM-dd";

    /**
     * 以“刚刚、xx秒前、xx分钟前……xx年前”的形式显示时间
     *
     * @param milliseconds
     * @return
     */
    public static String dateTimeRule(long milliseconds) {
        long curMM = new Date().getTime();
        long diff = curMM - milliseconds;
        String result = "";
        // Each bucket includes its upper bound, and a future time gives a negative diff that
        // prints 刚刚. Example: 90,000 ms ago passes the 60-second test, and 90000 / 60000 gives 1
        // 分钟前.
        if (diff <= 1 * MINLLIS_PER_SECOND) {
            result = "刚刚";
        } else if (diff <= 60 * MINLLIS_PER_SECOND) {
            result = diff / MINLLIS_PER_SECOND + " 秒前";
        } else if (diff <= 1 * MILLIS_PER_HOUR) {
            result = diff / MILLIS_PER_MINUTE + " 分钟前";
        } else if (diff <= 24 * MILLIS_PER_HOUR) {
            result = diff / MILLIS_PER_HOUR + " 小时前";
        } else if (diff <= 30 * MILLIS_PER_DAY) {
            result = diff / MILLIS_PER_DAY + " 天前";
        } else if (diff <= MILLIS_PER_YEAR) {
            // Months count as 30 days, so 45 days ago prints 1 个月前.
            result = diff / MILLIS_PER_MONTH + " 个月前";
        } else if (diff > MILLIS_PER_YEAR) {
            result = diff / MILLIS_PER_YEAR + " 年前";
        }
        return result;
    }

    /**
     * 时间显示规则<br/>
     * 如果为今天以内的，一分钟内显示“刚刚”，否则显示时间，格式为“09:32”；<br/>
     * 如果为今年以内的，显示日期，格式为：“06-13”；<br/>
     * 如果为往年的，显示日期，格式为：“16-11-01”；<br/>
     *
     * @param milliseconds
     * @return
     */
    public static String timeRule(long milliseconds) {
        long curMM = new Date().getTime();
        long diff = curMM - milliseconds;
        long today[] = todayTimestampRange();
        long year[] = yearTimestampRange();

        // Checked from the widest range inward. A time outside this year uses yy-MM-dd, and one
        // this year but not today uses MM-dd. Today uses HH:mm, unless at most a minute has passed
        // or the time is still ahead.
        if (milliseconds >= year[0] && milliseconds <= year[1]) {
            if (milliseconds >= today[0] && milliseconds <= today[1]) {
                if (diff <= 60 * MINLLIS_PER_SECOND) {
                    return "刚刚";
                } else {
                    SimpleDateFormat f = new SimpleDateFormat(pattern1);
                    // DateFormat.format accepts a Long and treats it as epoch milliseconds.
                    return f.format(milliseconds);
                }
            } else {
                SimpleDateFormat f = new SimpleDateFormat(pattern2);
                return f.format(milliseconds);
            }
        } else {
            SimpleDateFormat f = new SimpleDateFormat(pattern3);
            return f.format(milliseconds);
        }
    }

    /**
     * 时间相减<br/>
     * 返回天数
     *
     * @param endTime
     * @param startTime
     * @return
     */
    public static int dateSubtraction(long endTime, long startTime) {
        long sub = endTime - startTime;
        // Non-positive differences give 0; others are truncated to whole days, so 47 hours gives
        // 1.
        return sub <= 0 ? 0 : (int) (sub / MILLIS_PER_DAY);
    }

    /**
     * 将一个指定格式的日期时间字符串转换成时间戳单位毫秒
     *
     * @param dateTime
     * @param pattern
     * @return
     */
    public static long formatStrDateTime(String dateTime, String pattern) {

        // A lenient parser, unlike formatDate; a mismatch also returns the current time.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);

        long time = 0L;
        try {
            time = format.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }

        return time;
    }

    /**
     * 当天时间戳范围
     *
     * @return
     */
    public static long[] todayTimestampRange() {

        long[] range = new long[2];
        Calendar c = Calendar.getInstance();
        // 1
        c.set(Calendar.HOUR_OF_DAY, 0);
        // Zeroing the time fields of the current instant in the default time zone gives the first
        // millisecond of today. The same calendar is then moved to the day's last millisecond.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        range[0] = c.getTimeInMillis();

        // 2
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        range[1] = c.getTimeInMillis();

        return range;
    }

    /**
     * 当年时间戳范围
     *
     * @return
     */
    public static long[] yearTimestampRange() {
        long[] range = new long[2];
        Calendar c = Calendar.getInstance();
        // 1
        c.set(Calendar.MONTH, 0);
        // January 1 at midnight of the current year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        range[0] = c.getTimeInMillis();

        // 2
        c.set(Calendar.DAY_OF_YEAR, 364);
        // MONTH and DAY_OF_MONTH are set after DAY_OF_YEAR, so they decide the date, and the end
        // is the last millisecond of December 31.
        c.set(Calendar.MONTH, 11);
        c.set(Calendar.DAY_OF_MONTH, 31);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        range[1] = c.getTimeInMillis();

        return range;
    }

    /**
     * 将毫秒为单位的时间转换成以 xx时xx分xx秒的格式字符串
     *
     * @param millisUntilFinished
     * @return
     */
    public static String toClock(long millisUntilFinished) {
        // 小时
        long hour = millisUntilFinished / 1000 / 60 / 60;
        // 分钟
        long minute = (millisUntilFinished - hour * 60 * 60 * 1000) / 1000 / 60;
        // 秒
        long second = (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        // Hours, minutes and seconds come from successive subtraction. Example: 3,725,000 ms gives
        // 1 h, 2 min and 5 s, printed as 01时02分05秒. Hours are not wrapped, so 100 hours prints
        // 100时.
        if (second >= 60) {
            second = second % 60;
            minute += second / 60;
        }

        if (minute >= 60) {
            minute = minute % 60;
            hour += minute / 60;
        }

        // Values below 10 get one leading zero, so each part has at least two digits.
        String sh = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String sm = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String ss = second < 10 ? "0" + String.valueOf(second) : String.valueOf(second);

        return sh + "时" + sm + "分" + ss + "秒";
    }

    /**
     * 获取当前系统时间（GMT+8）对应的“星期”的编号<br/>
     *
     * @return Calendar.DAY_OF_WEEK的值：1 -- 周日，2 -- 周一 …… 7 -- 周六
     */
    public static String formatDateToWeek() {
        Calendar c = Calendar.getInstance();
        // The calendar is switched to GMT+8 before reading, so the weekday follows that zone
        // rather than the device's. The result is the DAY_OF_WEEK number as text, e.g. "2" for
        // Monday.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return String.valueOf(c.get(Calendar.DAY_OF_WEEK));
    }

}
