/*
 * Converts arbitrary objects to numeric types by matching their string form against NUMBER_REGEX
 * and parsing it, with shortcuts for Dates (epoch milliseconds) and values that are already
 * numbers. Each converter returns null for null or non-matching input, and the overloads taking a
 * default turn that null into the default.
 */
package org.caldedex.tool;

import java.math.BigDecimal;
import java.util.Date;

public class NumberTool {

	/**
	 * "??" is a lazy optional and the fraction needs a literal ".", so "1x5" does not pass the
	 * check.
	 */
	public static String NUMBER_REGEX = "\\-??\\d+(\\.\\d+)??";
	
	/**
	 * Accepts an optional minus, digits and an optional fraction made only of zeros, so "12.00"
	 * matches but "12.5" does not.
	 */
	public static String INTGER_REGEX = "\\-??\\d+(\\.0+)??";

	public static Double getDouble(Object o) {
		Double d = null;
		if (o != null) {
			if(o instanceof Date){
				double d1=((Date)o).getTime();
				d=d1;
			}else if(o instanceof Double && Double.isFinite(((Double)o).doubleValue())){
				d=(Double)o;
			}else{
				String str = StringTool.getString(o);
				if (str.matches(NUMBER_REGEX)) {
					d = Double.parseDouble(str);
				}
			}
		}
		return d;
	}

	public static Long getLong(Object o) {
		Long l = null;
		if (o != null) {
			if (o instanceof Date) {
				Date d = (Date) o;
				l = Long.valueOf(d.getTime());
			} else if (o instanceof Double && Double.isFinite(((Double) o).doubleValue())) {
				l = Long.valueOf(((Double) o).longValue());
			} else {
				String str = StringTool.getString(o);
				if (str.matches(NUMBER_REGEX)) {
					// Values beyond the long range are clamped instead of wrapping, e.g.
					// "99999999999999999999" becomes Long.MAX_VALUE; longValue then drops the
					// fraction, so "-2.7" gives -2.
					BigDecimal d = new BigDecimal(str).max(BigDecimal.valueOf(Long.MIN_VALUE)).min(BigDecimal.valueOf(Long.MAX_VALUE));
					l = Long.valueOf(d.longValue());
				}
			}
		}
		return l;
	}

	public static Integer getInteger(Object o) {
		Integer integer = null;
		if (o != null) {
			// Any Number is truncated toward zero by intValue, e.g. 3.9 gives 3. Text is parsed as
			// a double first, so "3.9" also gives 3.
			if (o instanceof Number) {
				integer = ((Number) o).intValue();
			} else {
				String str = StringTool.getString(o);
				if (str.matches(NUMBER_REGEX)) {
					Double d = Double.parseDouble(str);
					integer = Integer.valueOf(d.intValue());
				}
			}
		}
		return integer;
	}

	public static final int getInt(Object o, int defaultValue) {
		Integer i = getInteger(o);
		return (i != null) ? (i.intValue()) : (defaultValue);
	}

	public static final Byte getByte(Object o) {
		Byte b = null;
		if (o != null) {
			// Only Byte instances take the direct path; other Numbers are converted through their
			// text.
			if (o instanceof Byte) {
				b = ((Number) o).byteValue();
			} else {
				String str = StringTool.getString(o);
				if (str.matches(NUMBER_REGEX)){
					Double d = Double.parseDouble(str);
					b = d.byteValue();
				}
			}
		}
		return b;
	}

	public static final byte getByte(Object o, byte defaultValue) {
		Byte b = getByte(o);
		return (b != null) ? (b.byteValue()) : (defaultValue);
	}

	public static final double getDouble(Object o, double defaultValue) {
		Double d = getDouble(o);
		return (d != null) ? (d.doubleValue()) : (defaultValue);
	}
	
	public static final boolean isNumber(Object o){
		if(o==null){
			return false;
		}else{
			String str = StringTool.getString(o);
			return str.matches(NUMBER_REGEX);
		}
	}
	
	/**
	 * Both sides are compared as doubles, so 1, "1" and "1.0" are equal. If either side does not
	 * convert, the result is false, even when both are null.
	 */
	public static final boolean getEquals(Object o1,Object o2){
		Double d1=getDouble(o1);
		Double d2=getDouble(o2);
		if(d1!=null && d2!=null){
			return (d1.equals(d2));
		}else{
			return false;
		}
	}
	
	public static Number getNumber(Object o) {
		String str = StringTool.getString(o);
		Number number;
		// For example, "12.00" gives Integer 12, while "3000000000" exceeds Integer.MAX_VALUE and
		// stays a Long.
		if (str.matches(INTGER_REGEX)) {
			// drop a trailing ".0..." part before parsing as a whole number
			int dot = str.indexOf('.');
			Long l = Long.parseLong(dot == -1 ? str : str.substring(0, dot));
			if (l.longValue() > Integer.MAX_VALUE
					|| l.longValue() < Integer.MIN_VALUE) {
				number = l;
			} else {
				number = Integer.valueOf(l.intValue());
			}
		} else {
			if (str.matches(NUMBER_REGEX)) {
				Double d = Double.parseDouble(str);
				// For example, "2.5" gives Float 2.5, while a value above Float.MAX_VALUE stays a
				// Double.
				if ( d.doubleValue()>Float.MAX_VALUE || d.doubleValue()<Float.MIN_VALUE ) {
					number = Double.valueOf(d);
				} else {
					number = Float.valueOf(d.floatValue());
				}
			} else {
				number = null;
			}
		}
		return number;
	}
}
