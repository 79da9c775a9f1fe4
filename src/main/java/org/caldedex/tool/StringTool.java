/*
 * Turns values of any type into display strings under one rule set: null gives an empty string (a
 * Boolean gives false), text is trimmed, and the exact text null counts as empty.
 * getString(Object) picks an overload by runtime type. Arrays, collections and maps render
 * recursively as JSON-like text keyed by index or map key, and any other object is described by
 * reflection through getFieldsString. The comparison, contains and emptiness helpers all build on
 * getString, so they inherit its trimming and null handling. Overload choice follows the static
 * argument type, so a Date typed as Object reaches the reflection branch, not getString(Date).
 */
package org.caldedex.tool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;

import org.caldedex.lang.StringValuable;

public class StringTool {	
	private static final ThreadLocal<Map<Object, Object>> RENDERING = new ThreadLocal<Map<Object, Object>>() {
		@Override
		protected Map<Object, Object> initialValue() {
			return new IdentityHashMap<Object, Object>();
		}
	};
	
	public static String getString(Boolean value) {
		// A null Boolean reads as false, unlike other types, which give an empty string.
		return (value == null) ? "false" : value.toString();
	}
	
	/**
	 * 字符转换成字符串
	 * @param value
	 * @return
	 */
	public static String getString(CharSequence value) {
		String result;
		
		if (value == null) {
			result = "";
		} else {
			// Whitespace is trimmed before the comparison, so " null " also gives an empty string.
			result = value.toString().trim();
			
			if ("null".equals(result)) {
				result = "";
			}
		}
		
		return result;
	}
	
	/**
	 * 数字转换成字符串
	 * @param value
	 * @return
	 */
	public static String getString(Number value) {
		String result;
		
		if (value == null) {
			//空值直接给出空字符串
			result = "";
		} else {
			double d = value.doubleValue();
			long l = value.longValue();
			
			// Values outside the long range make longValue saturate, so 1e20 fails this test and
			// prints as 1.0E20; NaN also fails it and prints as NaN.
			if (d == l) {
				//整数值不显示“.0”
				result = String.valueOf(l);
			} else {
				result = String.valueOf(d);
			}
			
		}
		
		return result;
	}
	
	public static String getString(Date value) {
		String result;
		
		if (value == null) {
			result = "";
		} else {
			// The pattern is requested from ParamsTool under params_util and date_format, with
			// yyyy-MM-dd HH:mm:ss passed as the default argument. A bad pattern makes the
			// SimpleDateFormat constructor throw, and the catch then uses Date.toString().
			String dateForm = ParamsTool.getString("params_util", "date_format", "yyyy-MM-dd HH:mm:ss");
			
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(dateForm);
				result = sdf.format(value);
			} catch (Exception e) {
				result = value.toString();
			}
		}
		
		return result;
	}
	
	public static String getString(Class<?> c) {
		return (c == null) ? "" : c.getName();
	}
	
	/**
	 * 实体转换成字符串
	 * @param value
	 * @return
	 */
	public static String getString(StringValuable value) {
		String result;
		
		if (value == null) {
			result = "";
		} else {
			// Whatever getStringValue returns is passed through untouched, with no trimming or
			// null handling.
			result = value.getStringValue();
		}
		
		return result;
	}
	
	/**
	 * 数组转换成字符串
	 * @param valueArray
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static String getString(Object[] valueArray) {
		String result;
		
		// A null or empty array gives an empty string, not [], and that is also what such an array
		// contributes when nested inside another value.
		if (valueArray == null || valueArray.length <= 0) {
			result = "";
		} else {
			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append("[");
			
			String spaceStr = " ";
			
			for (int i = 0; i < valueArray.length; i++) {
				// Each element is keyed by its index, so {"a", 2} renders as ["0":"a","1":2].
				// Numbers go unquoted; other scalars, Booleans included, are quoted without
				// escaping any inner quotes.
				strBuilder.append("\"" + i + "\":");
				Object data = valueArray[i];
				
				if (data == null) {
					strBuilder.append("\"\"");
				} else {
					if (data instanceof Map<?, ?>) {
						strBuilder.append(getString((Map<Object, Object>)data));
					} else if (data instanceof Object[]) {
						strBuilder.append(getString((Object[])data));
					} else if (data instanceof Collection<?>) {
						strBuilder.append(getString((Collection<Object>)data));
					} else if (data instanceof Number) {
						strBuilder.append(getString((Number)data));
					} else {
						strBuilder.append("\"" + StringTool.getString(data) + "\"");
					}
				}
				
				strBuilder.append(",");
			}
			//消除最后一个逗号，因语法不需要
			strBuilder.append(spaceStr);
			// At this point the builder ends with a comma and a space, so cutting 1 plus the space
			// length removes both before the bracket is added.
			result = strBuilder.substring(0, 
					strBuilder.length() - 1 - spaceStr.length()) + "]";
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static String getString(Collection<?> value) {
		String result;
		
		// Same layout as the array form; a null or empty collection gives an empty string.
		if (value == null || value.size() <= 0) {
			result = "";
		} else {
			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append("[");
			
			String spaceStr = " ";
			int i = 0;//元素序号作为索引
			
			// Indices follow the iteration order of the collection, which an unordered collection
			// does not fix.
			for (Object element : value) {
				strBuilder.append("\"" + i + "\":");
				
				if (element == null) {
					strBuilder.append("\"\"");
				} else {
					if (element instanceof Map<?, ?>) {
						strBuilder.append(getString((Map<Object, Object>)element));
					} else if (element instanceof Object[]) {
						strBuilder.append(getString((Object[])element));
					} else if (element instanceof Collection<?>) {
						strBuilder.append(getString((Collection<Object>)element));
					} else if (element instanceof Number) {
						strBuilder.append(getString((Number)element));
					} else {
						strBuilder.append("\"" + StringTool.getString(element) + "\"");
					}
				}
				
				strBuilder.append(",");
				i++;
			}
			//消除最后一个逗号，因语法不需要
			strBuilder.append(spaceStr);
			result = strBuilder.substring(0, 
					strBuilder.length() - 1 - spaceStr.length()) + "]";
		}
		
		return result;
	}
	
	/**
	 * Map转换成字符串
	 * @param value
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static String getString(Map<?, ?> value) {
		String result;
		
		if (value == null || value.size() <= 0) {
			result = "";
		} else {
			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append("{");
			
			String spaceStr = " ";
			
			for (Object key : value.keySet()) {
				// Keys are written by string concatenation, so a null key prints as null. Entry
				// order is that of keySet(), and each value is fetched again with get(key).
				strBuilder.append("\"" + key + "\":");
				Object data = value.get(key);
				
				if (data == null) {
					strBuilder.append("\"\"");
				} else {
					if (data instanceof Map<?, ?>) {
						strBuilder.append(getString((Map<Object, Object>)data));
					} else if (data instanceof Object[]) {
						strBuilder.append(getString((Object[])data));
					} else if (data instanceof Collection<?>) {
						strBuilder.append(getString((Collection<Object>)data));
					} else if (data instanceof Number) {
						strBuilder.append(getString((Number)data));
					} else {
						strBuilder.append("\"" + StringTool.getString(data) + "\"");
					}
				}
				
				strBuilder.append(",");
			}
			//消除最后一个逗号，因语法不需要
			strBuilder.append(spaceStr);
			result = strBuilder.substring(0, 
					strBuilder.length() - 1 - spaceStr.length()) + "}";
		}
		
		return result;
	}
	
	/**
	 * 类/对象属性详细转换成字符串
	 */
	@SuppressWarnings("unchecked")
	public static String getString(Object value) {
		String result;
		
		if (value == null) {
			result = "";
		} else {
			// CharSequence is tested first, so a String never reaches the reflection branch. A
			// Date, Class or StringValuable has no case here, so it falls to the reflection
			// branch.
			if (value instanceof CharSequence) {
				result = getString(((CharSequence)value));
			} else if (value instanceof Map) {
				result = getString(((Map<Object, Object>)value));
			} else if(value instanceof Object[]) {
				Object[] array = (Object[])value;
				result = getString(array);
			} else if(value instanceof Collection) {
				result = getString(((Collection<Object>)value));
			} else if(value instanceof Number) {
				result = getString(((Number)value));
			} else if(value instanceof Boolean) {
				result = getString(((Boolean)value));
			} else {
				StringBuilder strBuilder = new StringBuilder();

				// Builds {"java-class":name,"fields":[...],"super-fields":[...],"methods":[...]}
				// from the runtime class of the value.
				strBuilder.append("{\"java-class\":");

				// 自身的字段
				Class<?> clazz = value.getClass();

				strBuilder.append("\"" + clazz.getName() 
						+ "\",\"fields\":");

				strBuilder.append(getFieldsString(value, clazz));

				// 继承的字段
				strBuilder.append(",\"super-fields\":[");
				// Walks the superclasses up to, but not including, Object. Each superclass's field
				// list has its outer brackets stripped and is followed by a comma. A trailing
				// comma is then removed before ], closes the list.
				clazz = clazz.getSuperclass();

				while (clazz != null && clazz != Object.class) {
					String fields = getFieldsString(value, clazz);
					fields = fields.substring(1, fields.length() - 1);
					strBuilder.append(fields);

					strBuilder.append(",");
					clazz = clazz.getSuperclass();
				}

				if (strBuilder.charAt(strBuilder.length() - 1) == ',') {
					strBuilder = new StringBuilder(
							strBuilder.substring(0, strBuilder.length() - 1));
				}
				strBuilder.append("],");

				// Only methods declared by the runtime class itself are listed, not inherited
				// ones, in whatever order getDeclaredMethods returns, which is unspecified.
				Method[] methods = value.getClass().getDeclaredMethods();
				// 记录执行方法的详细数据
				strBuilder.append("\"methods\":[");
				
				if (methods != null && methods.length != 0) {
					Class<?> declareClass = null;
					for (int i = 0; i < methods.length; i++) {
						if (declareClass == Object.class) {
							// 不需要扫描object 之下的 class
							break;
						}

						strBuilder.append("{\"name\":\"" + methods[i].getName() 
								+ "\",");
						// Modifiers are the raw java.lang.reflect.Modifier bit set, for example 1
						// for public or 9 for public static.
						strBuilder.append("\"java-modifiers\":" 
								+ methods[i].getModifiers() + ",");
						strBuilder.append("\"return-class\":\"" 
								+ methods[i].getReturnType().getName() + "\",");
						// getDeclaringClass() is added through toString(), so it reads like class
						// a.B, unlike the plain names used elsewhere.
						strBuilder
								.append("\"declare-class\":\""
										+ methods[i].getDeclaringClass()
										+ "\",");
						
						Class<?>[] parameterClasses = methods[i].getParameterTypes();
						strBuilder.append("\"parameters-classes\":\"");
						
						// Parameter type names are joined by commas inside one quoted string; with
						// no parameters the string is empty.
						if (parameterClasses != null && parameterClasses.length > 0) {
							for (int j = 0; j < parameterClasses.length; j++) {
								strBuilder.append(parameterClasses[j].getName());
								
								if (j != (parameterClasses.length - 1)) {
									strBuilder.append(",");
								} else {
									strBuilder.append("\"");
								}
							}
						} else {
							strBuilder.append("\"");
						}
						
						// The last method closes the list itself with }], so the outer else branch
						// only has to close an empty list.
						if (i != (methods.length - 1)) {
							// 非最后一个
							strBuilder.append("},");
						} else {
							// 最后一个
							strBuilder.append("}]");
						}
					}
				} else {
					strBuilder.append("]");
				}

				strBuilder.append("}");

				result = strBuilder.toString();
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static String getFieldsString(Object object, Class<?> clazz){
		// Returns a bracketed list with one object per field declared directly by clazz, reading
		// each value from object. getString(Object) calls it once for the runtime class and once
		// for each superclass.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("[");

		// getDeclaredFields includes private and static fields but not inherited ones; a class
		// with no fields gives [].
		Field[] fields = clazz.getDeclaredFields();

		if (fields == null || fields.length == 0) {
			strBuilder.append("]");
		} else {

			Object fieldData;
			Map<Object, Object> rendering = RENDERING.get();
			boolean entered = rendering.put(object, Boolean.TRUE) == null;
			
			try {
			for (int i = 0; i < fields.length; i++) {
				strBuilder.append("{");
				strBuilder.append("\"name\":\"" + fields[i].getName()
						+ "\",");
				strBuilder.append("\"modifiers\":"
						+ fields[i].getModifiers() + ",");
				strBuilder.append("\"class\":\""
						+ fields[i].getType().getName() + "\",");
				strBuilder.append("\"declare-class\":\"" + clazz.getName()
						+ "\",");
				strBuilder.append("\"value\":");
				// setAccessible is what lets private fields be read; if it or the read throws, the
				// value is written as empty. Static values and objects already being rendered are
				// also written as empty.
				fieldData = null;
				
				try {
					fields[i].setAccessible(true);
					fieldData = fields[i].get(object);
				} catch (Exception e) {
					// 无法读取时值视为空
				}
				
				if (Modifier.isStatic(fields[i].getModifiers()) || rendering.containsKey(fieldData)) {
					fieldData = null;
				}
				
				if (fieldData == null) {
					strBuilder.append("\"\"");
				} else {
					if (fieldData instanceof Map<?, ?>) {
						strBuilder.append(getString((Map<Object, Object>)fieldData));
					} else if (fieldData instanceof Object[]) {
						strBuilder.append(getString((Object[])fieldData));
					} else if (fieldData instanceof Collection<?>) {
						strBuilder.append(getString((Collection<Object>)fieldData));
					} else if (fieldData instanceof Number) {
						strBuilder.append(getString((Number)fieldData));
					} else if(fieldData instanceof Boolean) {
						strBuilder.append(getString(((Boolean)fieldData)));
					} else {
						strBuilder.append("\"" + StringTool.getString(fieldData) + "\"");
					}
				}
				
				if (i != (fields.length - 1)) {
					// 非最后一个
					strBuilder.append("},");
				} else {
					// 最后一个
					strBuilder.append("}]");
				}
			}
			} finally {
				if (entered) {
					rendering.remove(object);
				}
			}
		}

		return strBuilder.toString();
	}
	
	/**
	 * 将对象转换为字串，对象为空时将替换为默认对象，默认对象为 null 时返回空字串
	 * @param value
	 * @param defaultValue
	 * @return
	 */
	public static String getString(Object value, Object defaultValue){
		// Any value that renders empty is replaced by the rendering of defaultValue: null, blank
		// text, the text null or an empty collection. A null default again gives an empty string.
		String str = getString(value);
		
		if ("".equals(str)) {
			str = getString(defaultValue);
		}
		
		return str;
	}
	
	/**
	 * 将字串中的字母转成大写，非字母不会被转成大写
	 * @param value
	 * @return
	 */
	public static String getUpperCase(Object value){
		String str = getString(value);
		
		// toUpperCase() uses the default locale, so results can differ between locales, as with
		// the letter i in Turkish.
		return str.toUpperCase();
	}
	
	/**
	 * 将要转换成字串的对象传入，要替换的字串传入，
	 * 并在转换成字符串的结果会剔除改字串
	 * @param object
	 * @param replaceAllString
	 * @return
	 */
	public final static String getStringReplaceToEmpty(
			Object object, 
			String replaceAllString) {
		String result = getString(object);
		
		if (replaceAllString != null) {
			// The argument is a regular expression, not plain text: "." matches any char, so "a.b"
			// with "." gives an empty string.
			result = result.replaceAll(replaceAllString, "");
		}
		
		return result;
	}
	
	/**
	 * 要转化的对象
	 * @param object
	 * @return
	 */
	public static char[] toCharArray(Object object) {
		// Text is trimmed, and a null gives an empty array, so callers never see leading or
		// trailing whitespace.
		return getString(object).toCharArray();
	}
	
	/*==========================================================
		JDK 已有 Object.equals(obj) 和 Object.toString() 
		，但两个都不做式样处理（例如空，截前後空格），也不做类型转换
		
		以下方法请使用
	==========================================================*/
	
	/**
	 * 檢查 String 或 null 组合方式<br/>
	 * <br/>
	 * 輸入參數：<br/>
	 *      obj1    obj2       結果 <br/>
	 *      null    null       ""<br/>
	 *      ""      null       null<br/>
	 *      ""      "abc"      null<br/>
	 *      " aB "  null       null<br/>
	 *      " aB "  "aB"       "aB"
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static String getStringEquals(Object obj1, Object obj2){
		String resultStr = null;
		// With a null obj1 the result is "" when obj2 is null or renders empty, and null
		// otherwise. With a non-null obj1 the result is non-null only when obj2 is non-null and
		// both trimmed toString() values match.
		if(obj1 == null){
			if(obj2 == null){
				resultStr = "";
			}else if("".equals(getString(obj2))){
				resultStr = "";
			}
		}else{
			if(obj2 != null){
				if(obj1.toString().trim().equals(obj2.toString().trim())){
					resultStr = getString(obj1);
				}
			}
		}
		
		return resultStr;
	}
	
	/**
	 * 檢查 String 或 null
	 * @param currentData 要作為回傳的值
	 * @param nullData    如果輸入其中一個，則回傳的值為 ""
	 * @return
	 */
	public static String getStringInNull(Object currentData,Object ... nullData){
		if(currentData != null){
			for (int i = 0; i < nullData.length; i++) {
				// Matching uses equals on the raw values before any trimming, so " a " is not
				// caught by "a", and a null entry never matches.
				if(currentData.equals(nullData[i])){
					return "";
				}
			}
			
			return getString(currentData);
		}else{
			return "";
		}
	}
	
	/**
	 * 網頁格式化<p>
	 * 格式以該正規表達字串，消除換行用
	 * @param value
	 * @return
	 */
	public final static String systemLineSeparatorChangeToHTML(Object value){
		if(value == null){
			// A null returns the text null rather than an empty string. Only \n is removed, so any
			// \r characters remain.
			return "null";
		}else{
			return value.toString().replaceAll("\n", "");
		}
	}
	
	/**
	 * 檢索字輸出將以檢所語法：［ data ］
	 * @param searchData
	 * @return
	 */
	public static String kanjiQueryFormat(Object searchData){
		String returnStrData = "";
		
		// There is no trimming, so a single space gives ［ ］; only a null or an empty toString()
		// gives an empty string.
		if(searchData != null && !"".equals(searchData.toString())){
			String strData = searchData.toString();
			
			returnStrData = "［" + strData + "］";
		}
		
		return returnStrData; 
	}
	
	/**
	 <pre>
	      不分大小寫字符檢索比對，str1是否有字符包含str2
	      例如：str1="abc",str2="Bc"
	            ："abc"字符串包含了"Bc"字眼所以會回傳true。
	 </pre>
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean letterIndexOf(Object str1, Object str2){
		// Both arguments must be non-null, since toString() is called on them directly; an empty
		// str2 always matches.
		String txt1 = str1.toString();
		String txt2 = str2.toString();
		
		txt1 = txt1.toLowerCase();
		txt2 = txt2.toLowerCase();
		
		return txt1.indexOf(txt2) != -1;
	}
	
	/**
	    不分大小寫字符比較，但字串前後空格會消除
		如果 str1 包含 str2 則回傳：true
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean letterCompare(Object str1, Object str2){
		// String.valueOf turns null into the text null, so letterCompare(null, "nu") is true. Both
		// sides are trimmed and upper-cased before the contains test.
		String txt1 = String.valueOf(str1);
		String txt2 = String.valueOf(str2);
		
		txt1 = txt1.trim().toUpperCase();
		txt2 = txt2.trim().toUpperCase();
		
		return txt1.indexOf(txt2) != -1;
	}
	
	/**
	 檢查變數是否有內容<br/>
	 
	 格式：[{data},......]<br/>
	 {data} 全部有值則回傳：false，反結果則回傳：true
	 * @param objects 要檢查的變數
	 * @return
	 */
	public final static boolean hasNull(Object ... objects){
		boolean isNull = true;//預設有空
		
		// No arguments, or a null array, count as having an empty value and return true. The first
		// value that renders empty, such as " " or "null", returns true at once.
		if (objects != null && objects.length > 0) {
			for (int i = 0; i < objects.length; i++) {
				String txt = getString(objects[i]);
				if (txt.equals("")) {
					return isNull;
				}
			}
			isNull = false;
		}
		
		return isNull;
	}
	
	/**
	 * 檢查多數變數作否只要有其中一個有值即代表有數據，
	 * 反之則沒有
	 * <p>
	 * 相對：{@link StringTool#hasNull(Object ...)}
	 * 
	 * @param objects
	 * @return
	 */
	public final static boolean isNull(Object ... objects){
		boolean isNull = true;//預設有空
		// True when nothing is passed or every value renders empty; the first non-empty value
		// returns false.
		if(objects == null || objects.length <= 0){
			
		}else{
			for (int i = 0; i < objects.length; i++) {
				String txt = getString(objects[i]);
				if (!"".equals(txt)) {
					return false;
				}
			}
		}
		
		return isNull;
	}
	
	/**
	 * 比對變數是否為空或與其它物件相同<p>
	 * 
	 * 格式：[{data},......]
	 * <p>
	 * - 與其中一個物件 equals 則回傳 true<br>
	 * - null 與 "" 視為空，回傳 true<br>
	 * @param str 要比對的內容
	 * @param compareTo 其它物件 {@code str.equals(object)}
	 * @return
	 */
	public final static boolean isAsNull(
			Object str,
			Object ... compareTo){
		boolean isNull = true;//預設有空
		
		// A null str is always treated as empty. Otherwise the result is true when str equals any
		// compareTo entry or renders empty. isAsNull(0, 0) and isAsNull(" ") are true, and
		// isAsNull("x") is false.
		if (str != null) {
			for (int i = 0; i < compareTo.length; i++) {
				if(str.equals(compareTo[i])){
					return isNull;
				}
			}
			
			String txt = getString(str);
			
			return "".equals(txt) ? isNull : !isNull ;
		}
		
		return isNull;
	}
	
	/**
	 * 取出該行數據的數據參數
	 * @param columnNames
	 * @param data
	 * @return
	 */
	public String getRowDataParam(String[] columnNames,Object[] data) {
    	StringBuilder sb = new StringBuilder();
		if(data == null){
			return "未正确选择到该行的数据。";
		}else if(columnNames != null && data != null){
			// columnNames must hold at least data.length entries, because it is indexed by data's
			// positions. Values are concatenated directly, so a null value prints as null.
			for (int i = 0; i < data.length; i++) {
				sb.append(columnNames[i] + "： ");
				sb.append(data[i] + "\n");
			}

			return sb.toString();
		}else{
			// Without column names each value goes on its own line.
			for (int i = 0; i < data.length; i++) {
				sb.append(data[i] + "\n");
			}
		}

		return sb.toString();
    }
	
	/*=========================================================
		NULL值語意判斷
		
		obj1與proxyObj其中一個相同即回傳 true
		obj1為null時，proxyObj有空值即回傳 true
	========================================================*/
	public static boolean equals(Object obj1, Object ... proxyObj){
		boolean result = true;
		
		// obj1 is rendered and trimmed, but each proxyObj[i] is compared as is. So equals(" a ",
		// "a") is true while equals("a", " a") is false. When either side is a Number, the
		// comparison is left to NumberTool.getEquals.
		// Equal values, such as two true Booleans or equal Dates, match as they are.
		if (obj1 != null) {
			for (int i = 0; i < proxyObj.length; i++) {
				boolean ruling;
				
				if (obj1 instanceof Number
					|| proxyObj[i] instanceof Number) {
					ruling = NumberTool.getEquals(obj1, proxyObj[i]);
				} else {
					ruling = obj1.equals(proxyObj[i]) || getString(obj1).equals(proxyObj[i]);
				}
				
				if (ruling) {
					return result;
				}
			}
			
			result = false;
		} else {
			// A null obj1 matches when any candidate renders empty, or when no candidates are
			// given, since hasNull treats an empty list as true.
			result = hasNull(proxyObj);
		}
		
		return result;
	}
	
	public static boolean like(Object obj1, Object obj2) {
		boolean result = true;
		
		// A null or blank pattern matches everything. Otherwise a null obj1 fails, and both sides
		// are trimmed before the contains test, so like("abc", " b ") is true.
		if (obj2 != null && !String.valueOf(obj2).trim().equals("")) {
			if (obj1 == null || String.valueOf(obj2).trim().equals("")) {
				result = false;
			} else {
				String b1 = StringTool.getString(obj1);
				String b2 = StringTool.getString(obj2);
				
				int index = b1.indexOf(b2);
				
				if (index < 0) {
					result = false;
				}
			}
		}
		
		return result;
	}
	
	public static boolean startWith(Object obj1, Object obj2) {
		boolean result = true;
		
		// Same rule as like: a null or blank prefix always passes, and both sides are trimmed, so
		// startWith(" ab", "a") is true.
		if (obj2 != null && !String.valueOf(obj2).trim().equals("")) {
			if(obj1 == null) {
				result = false;
			} else {
				String b1 = StringTool.getString(obj1);
				String b2 = StringTool.getString(obj2);
				
				result = b1.startsWith(b2);
			}
		}
		
		return result;
	}
	
	public static boolean endWith(Object obj1, Object obj2) {
		boolean result = true;
		
		// Same rule as startWith, checked at the end instead: endWith("ab ", "b") is true after
		// trimming.
		if (obj2 != null && !String.valueOf(obj2).trim().equals("")) {
			if(obj1 == null) {
				result = false;
			} else {
				String b1 = StringTool.getString(obj1);
				String b2 = StringTool.getString(obj2);
				
				result = b1.endsWith(b2);
			}
		}
		
		return result;
	}
	
	/**
	 * obj为null，或者obj是""，返回true<br>
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(Object value){
	    // There is no trimming or type dispatch, unlike getString: " " is not empty, and an empty
	    // list is not empty because its toString() is [].
	    return value == null || String.valueOf(value).length() == 0;
	}
}
