/*
 * Reflection and conversion helpers. cast turns a value into a requested wrapper, BigDecimal,
 * Date, File or Boolean type by delegating to NumberTool, CalendarTool and FileTool. The getter
 * and field-name lookups supply JsonTool's object serialisation. The lookups return null on null
 * input instead of throwing.
 */
package org.caldedex.tool;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

public class ObjectTool {
	
	public static Boolean getBoolean(Object o){
		Boolean b;
		if(o==null){
			// Null counts as false. Otherwise Boolean.parseBoolean accepts only "true" in any
			// letter case, so "yes" or "1" give false.
			b=Boolean.valueOf(false);
		}else{
			if(o instanceof Boolean){
				b=(Boolean)o;
			}else{
				String str=StringTool.getString(o);
				b=Boolean.parseBoolean(str);
			}
		}
		return b;
	}
	
	public static String getString(Object o){
		return o==null?null:StringTool.getString(o);
	}
	
	public static Object cast(Object o,Class<?> castClass,String parameter){
		// A null value or class, or a value already of the target type, is returned unchanged.
		// When a conversion below yields null or no branch matches, the original object comes back
		// too, so callers must check the result's type.
		if(castClass==null || o==null || castClass.isAssignableFrom(o.getClass())){
			return o;
		}else{
			if(Number.class.isAssignableFrom(castClass)){
				if(Long.class.isAssignableFrom(castClass)){
					Long l=NumberTool.getLong(o);
					if(l!=null){
						o=l;
					}
				}else if(Double.class.isAssignableFrom(castClass) || Float.class.isAssignableFrom(castClass)){
					Double d=NumberTool.getDouble(o);
					if(d!=null){
						// Float targets get the parsed double narrowed, e.g. "1.5" becomes Float
						// 1.5.
						o=Float.class.isAssignableFrom(castClass)?(Object)Float.valueOf(d.floatValue()):d;
					}
				}else if(Byte.class.isAssignableFrom(castClass)){
					Byte b=NumberTool.getByte(o);
					if(b!=null){
						o=b;
					}
				}else if(BigDecimal.class.isAssignableFrom(castClass)){
					// The pattern is checked first because the BigDecimal constructor throws on
					// text it rejects.
					if(NumberTool.isNumber(o)){
						o=new BigDecimal(StringTool.getString(o));
					}
				}else{
					// Integer and Short get an Integer's value; other Number subtypes, such as
					// BigInteger, are given an Integer, which the target type may not accept.
					Integer i=NumberTool.getInteger(o);
					if(i!=null){
						o=Short.class.isAssignableFrom(castClass)?(Object)Short.valueOf(i.shortValue()):i;
					}
				}				
			}else if(Date.class.isAssignableFrom(castClass)){
				// The value's toString and the caller's parameter are passed to
				// CalendarTool.getDate.
				Date d=CalendarTool.getDate(o.toString(),parameter);
				if(d!=null){
					o=d;
				}
			}else if(File.class.isAssignableFrom(castClass)){
				// Unlike the other branches, whatever FileTool returns replaces the value, even
				// null.
				File file=FileTool.getFile(o);
				o=file;
			}else if(Boolean.class.isAssignableFrom(castClass)){
				o=getBoolean(o);
			}
			return o;
		}
	}
	
	public static Method getPublicGetMethodByFieldName(Class<?> c,String fieldName){
		Method m;
		if(fieldName==null || c==null){
			m=null;
		}else{
			// Builds get plus the field name with its first letter upper-cased, e.g. "count" gives
			// "getCount"; an empty name gives just "get".
			char[] chars=fieldName.toCharArray();
			StringBuilder sb=new StringBuilder();
			sb.append("get");
			for(int i=0;i<chars.length;i++){
				if(i==0){
					sb.append(Character.toUpperCase(chars[i]));
				}else{
					sb.append(chars[i]);
				}
			}
			m=getPublicMethodByName(c,sb.toString());
		}
		
		return m;
	}
	
	public static Method getPublicMethodByName(Class<?> c,String methodName){
		Method m;
		if(methodName==null || c==null){
			m=null;
		}else{
			try {
				// getMethod finds only public methods with no parameters, inherited ones included.
				// A missing one throws NoSuchMethodException, which is logged and turned into
				// null.
				m=c.getMethod(methodName);
				if(m!=null){
					String modifiers=Modifier.toString(m.getModifiers());
					if(modifiers.indexOf("public")==-1){
						m=null;
					}
				}else{
					LogTool.log("ObjectTool.getPublicMethodByName() can not find a method with name "+methodName,LogTool.EXCEPTION);
					m=null;
				}
			} catch (NoSuchMethodException e) {
				LogTool.log("ObjectTool.getPublicMethodByName() can not find a method with name "+methodName,LogTool.EXCEPTION);
				e.printStackTrace();
				m=null;
			} catch (SecurityException e) {
				e.printStackTrace();
				m=null;
			}
		}
		
		return m;
	}
	
	public static Set<String> getFieldNamesSet(Class<?> c1){
		Set<String> returnSet;
		if(c1==null){
			returnSet=null;
		}else{
			// getFields returns public fields including inherited ones. Static ones are dropped,
			// and the TreeSet sorts the names and removes duplicates.
			Field [] field=c1.getFields();
			returnSet=new TreeSet<String>();
			for(int i=0;i<field.length;i++){
				if(Modifier.toString(field[i].getModifiers()).indexOf("static")==-1){
					returnSet.add(field[i].getName());
				}
			}
		}
		return returnSet;
	}
}
