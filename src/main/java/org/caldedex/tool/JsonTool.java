/*
 * Builds JSON text by hand from Java values. The one-argument getString picks a form by runtime
 * type and hands off to the typed overloads, which call it back for each element, map value or
 * getter result, so nesting has no fixed depth. Strings are quoted and escaped, and numbers and
 * booleans are written bare. Arrays and collections become JSON arrays and maps become objects.
 * Any other object becomes a "class" plus "parameters" object built from its public fields'
 * getters. toJson is a separate bean form that calls every public "get" method instead.
 */
package org.caldedex.tool;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsonTool {
	
	public static String getString(String key,Object value){
		return "\""+key+"\":"+getString(value);
	}
	
	/**
	 * Pairs key[i] with value[i], so key must be non-empty and value at least as long, since the
	 * trailing comma is cut with substring(0, length-1). For example, keys {"a","b"} and values
	 * {1,"x"} give "a":1,"b":"x" with no surrounding braces.
	 */
	public static String getString(String [] key,Object [] value){
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<key.length;i++){
			sb.append(getString(key[i],value[i]));
			sb.append(",");
		}
		return sb.substring(0, sb.length()-1);
	}
	
	public static String getString(Object object){
		String s;
		if(object==null){
			s="null";
		}else if(object instanceof Number){
			s=getString((Number)object);
		}else if(object instanceof Object[][]){
			s=getString((Object[][])object);
		}else if(object instanceof Object[]){
			s=getString((Object[])object);
		}else if(object instanceof Map){
			s=getString((Map)object);
		}else if(object instanceof Collection){
			s=getString((Collection)object);
		}else if(object instanceof File){
			s=getString((File)object);
		}else if(object instanceof Boolean){
			s=getString((Boolean)object);
		}else if(object instanceof CharSequence){
			s=getString((CharSequence)object);
		}else if(object instanceof Date){
			String str=new SimpleDateFormat("yyyyMMddHHmmssSSS").format((Date)object);
			s=getString(str);
		}else if(object instanceof Class){
			String str=((Class) object).getName();
			s=getString(str);
		}else {
			// serialize the public non-static fields through their public getters
			StringBuilder sb=new StringBuilder();
			Class<?> c=object.getClass();
			// The trailing comma left after the last written field is dropped before the closing "}}".
			sb.append("{\"class\":\""+c.getName()+"\",\"parameters\":{");
			Set<String> fieldNamesSet=ObjectTool.getFieldNamesSet(c);
			Iterator<String> it=fieldNamesSet.iterator();
			while(it.hasNext()){
				String fieldName=it.next();
				// A field is written only when a public no-argument getter named get plus the
				// capitalised field name exists, e.g. field count uses getCount. Names come from a
				// TreeSet, so fields appear in name order.
				Method method=ObjectTool.getPublicGetMethodByFieldName(c,fieldName);
				if(method!=null){
					try {
						String methodValue=getString(method.invoke(object));
						sb.append("\""+fieldName+"\":"+methodValue+",");
					} catch (Exception e) {
						LogTool.log("JsoonTool getString by Object has exception,the method "+method.getName()+" invoke with some exception.", LogTool.MESSAGE);
						e.printStackTrace();
					}
				}
			}
			// If no field was written, the last character is "{", so nothing is removed and the
			// result ends in "parameters":{}}.
			if(sb.charAt(sb.length()-1)==','){
				sb.setLength(sb.length()-1);
			}
			sb.append("}}");
			s=sb.toString();
		}
		return s;
	}
	
	/**
	 * A null Boolean is written as false, not null.
	 */
	public static String getString(Boolean b){
		return (b==null?Boolean.valueOf(false):b).toString();
	}
	
	public static String getString(Number number){
		return String.valueOf(number);
	}
	
	public static String getString(File file){
		// The path text is written as a quoted, escaped string.
		return getString((CharSequence)StringTool.getString(file));
	}
	
	/**
	 * Escapes newline, return, tab, form feed, backslash and double quote; other control
	 * characters are written as unicode escapes.
	 */
	public static String getString(CharSequence str){
		StringBuilder sb=new StringBuilder();
		if(str==null){
			sb.append("null");
		}else{
			char [] c=str.toString().toCharArray();
			sb.append("\"");
			for(int i=0;i<c.length;i++){
				if('\n'==c[i]){
					sb.append("\\n");
				}else if('\r'==c[i]){
					sb.append("\\r");
				}else if('\t'==c[i]){
					sb.append("\\t");
				}else if('\f'==c[i]){
					sb.append("\\f");
				}else if('\\'==c[i]){
					sb.append("\\\\");
				}else if( '\"' ==c[i]){
					sb.append("\\\"");
				}else if(c[i]<0x20){
					sb.append(String.format("\\u%04x", (int)c[i]));
				}else{
					sb.append(c[i]);
				}
			}
			sb.append("\"");
		}
		return sb.toString();
	}
	
	public static String getString(Map<String,?>map,String ... keys){
		String string;
		// With no keys the whole map is written; otherwise only the named keys, in the given
		// order, and a key absent from the map is written with the value null.
		if(keys.length==0){
			string=getString(map);
		}else{
			StringBuilder sb=new StringBuilder("{");
			for(int i=0;i<keys.length;i++){
				Object value=map.get(keys[i]);
				sb.append("\""+keys[i]+"\":"+getString(value)+",");
			}
			string=sb.substring(0, sb.length()-1)+"}";
		}
		return string;
	}
	
	public static String getString(Map<?,?>map){
		StringBuilder sb=new StringBuilder();
		String s;
		if(map==null){
			s="null";
		}else if(map.size()==0){
			s="{}";
		}else{
			sb.append("{");
			Set<?> keySet=map.keySet();
			Iterator<?> keys=keySet.iterator();
			while(keys.hasNext()){
				// The value is looked up with the original key; its string form is written as the name.
				Object k=keys.next();
				String key=String.valueOf(k);
				Object v=map.get(k);
				sb.append("\""+key+"\":"+getString(v)+",");
			}
			s=sb.substring(0, sb.length()-1)+"}";
		}
		return s;
	}
	
	public static String getString(Collection<?>collection){
		StringBuilder sb=new StringBuilder();
		String s;
		if(collection==null){
			s="null";
		}else if(collection.size()<=0){
			s="[]";
		}else{
			sb.append("[");
			Iterator<?> it=collection.iterator();
			while(it.hasNext()){
				Object o=it.next();
				sb.append((getString(o)) +",");
			}
			s=sb.substring(0, sb.length()-1)+"]";
		}
		return s;
	}
	
	public static String getString(Object [] array){
		StringBuilder sb=new StringBuilder();
		String s;
		// A null array is written as [], unlike a null collection or map, which become null.
		if(array==null){
			s="[]";
		}else if(array.length==0){
			s="[]";
		}else{
			sb.append("[");
			for(int i=0;i<array.length;i++){
				sb.append(getString(array[i])+",");
			}
			s=sb.substring(0, sb.length()-1)+"]";
		}
		return s;
	}
	
	public static String getString(Object [][] array){
		StringBuilder sb=new StringBuilder();
		String s;
		if(array==null){
			s="[]";
		}else if(array.length==0){
			s="[]";
		}else{
			sb.append("[");
			for(int row=0;row<array.length;row++){
				sb.append(getString(array[row])+",");
			}
			s=sb.substring(0, sb.length()-1)+"]";
		}
		return s;
	}
	
	public static String toJson(Object o) {
		String s;
		if (o == null){
			// Returns Java null, not the text "null".
			s = null;
		}else {
			Class<?> c = o.getClass();
			Method[] m = c.getMethods();
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			sb.append("\"java-type\":\"java-bean\",");
			sb.append("\"java-class\":\"" + o.getClass().getName() + "\",");
			for (int i = 0; i < m.length; i++) {
				String methodName = m[i].getName();
				// Every public method starting with "get" is called, including the inherited
				// getClass, which adds a "class" entry holding the quoted class name. A method
				// that needs arguments fails in invoke; its trace is printed and it is skipped.
				// The key drops "get" and lowers the next letter, e.g. getUserId gives userId.
				if (methodName.startsWith("get")) {
					try {
						Object value = m[i].invoke(o);
						String key = Character.toLowerCase(methodName.charAt(3))
								+ methodName.substring(4);
						sb.append("\"" + key + "\":" + getString(value) + ",");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The header always ends in a comma, so this cut only ever removes a comma.
			s = sb.substring(0, sb.length() - 1) + "}";
		}
		return s;
	}
}
