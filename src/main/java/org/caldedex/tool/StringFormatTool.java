package org.caldedex.tool;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class StringFormatTool {
	public static final String PROGRAM_LINE_SEPARATOR = "&pls;",
		PROGRAM_QUOTATION_MARK = "&pqm;";
	
	/**
	 * Indexed by a 4-bit value from 0 to 15; getMD5String maps each half-byte of the digest to its
	 * uppercase hex character here.
	 */
	private static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	/**
	 * 阵列转字符串
	 * @param text
	 * @param segmentedFormat
	 * @return
	 */
	public static String getString(Object[] text, String segmentedFormat) {
		String result;
		
		if (text == null) {
			result = "";
		} else {
			StringBuilder strBuilder = new StringBuilder();
			
			if (segmentedFormat == null) {
				segmentedFormat = "";
			}
			
			// The separator goes after every element except the last, so {"a", 1, null} with ","
			// gives "a,1,". The null becomes empty through StringTool.getString, and numbers lose
			// a trailing .0. A null separator joins with nothing, and a null array gives an empty
			// string.
			for (int i = 0; i < text.length; i++) {
				if (i != text.length - 1) {
					strBuilder.append(StringTool.getString(text[i]) + segmentedFormat);
				} else {
					strBuilder.append(StringTool.getString(text[i]));
				}
			}
			
			result = strBuilder.toString();
		}
		
		return result;
	}
	
	/**
	 * 更换默认字符集，字符集合法，或可转换则文本正常输出
	 * @param text
	 * @param resultCharset
	 * @return
	 */
	public static String changeCharset(Object text, String resultCharset) {
		String result = StringTool.getString(text);
		
		if (resultCharset != null) {
			try {
				// Each char is turned back into one ISO-8859-1 byte, and those bytes are decoded
				// again with resultCharset; chars above 255 cannot be represented in that step. An
				// unknown charset name prints the stack trace and leaves the trimmed original text
				// as the result.
				byte btText[] = result.getBytes("ISO-8859-1");
				result = new String(btText, resultCharset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 更换默认字符集，字符集合法，或可转换则文本正常输出
	 * @param text
	 * @param resultCharset
	 * @return
	 */
	public static String changeCharset2(Object text, String resultCharset) {
		String result = StringTool.getString(text);
		
		if (resultCharset != null) {
			try {
				// Same reinterpretation as changeCharset, but the bytes come from the platform
				// default charset, so the result depends on the JVM it runs on.
				byte btText[] = result.getBytes();
				result = new String(btText, resultCharset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/*=================================================================
		数据库专属，依单引号的规则将传入文本输出
		数据库字段内的单引号为两个单引号，表示其中一个单引号是结果
	=================================================================*/
	public static String getDBString(Object text) {
		String result;
		
		// A null becomes the bare SQL keyword null, and numbers go unquoted. Everything else is
		// trimmed, wrapped in single quotes, and has each inner quote doubled, so O'Neil becomes
		// 'O''Neil'. A string holding the text null becomes '' rather than the keyword.
		if (text == null) {
			result = "null";
		} else if (text instanceof Number) {
			result = text.toString();
		} else {
			char txtCharArray[] = StringTool.toCharArray(text);
			StringBuilder strBuilder = new StringBuilder("'");

			for (int i = 0; i < txtCharArray.length; i++) {
				if (txtCharArray[i] == '\'') {//把单引号转成两个单引号
					strBuilder.append("''");
				} else {
					strBuilder.append(txtCharArray[i]);
				}
			}

			strBuilder.append("'");

			result = strBuilder.toString();
		}
		
		return result;
	}
	
	/*=================================================================
		HTML专属，依HTML语法的特殊字符代码将传入文本输出
	=================================================================*/
	public static String getHtmlString(Object text) {
		// Input is trimmed first, so leading and trailing spaces are dropped rather than turned
		// into &nbsp;. Each char is examined once and replaced whole, so the & of an entity just
		// written is never escaped a second time.
		char txtCharArray[] = StringTool.toCharArray(text);
		StringBuilder strBuilder = new StringBuilder();
		
		for (int i = 0; i < txtCharArray.length; i++) {
			if (txtCharArray[i] == '&') {
				strBuilder.append("&amp;");
			} else if (txtCharArray[i] == '<') {
				strBuilder.append("&lt;");
			} else if (txtCharArray[i] == '>') {
				strBuilder.append("&gt;");
			} else if (txtCharArray[i] == '\"') {
				strBuilder.append("&quot;");
			} else if (txtCharArray[i] == ' ') {
				strBuilder.append("&nbsp;");
			} else if (txtCharArray[i] == '©') {
				strBuilder.append("&copy;");
			} else if (txtCharArray[i] == '®') {
				strBuilder.append("&reg;");
			} else if (txtCharArray[i] == '\'') {
				strBuilder.append("&apos;");
			} else if (txtCharArray[i] == '*') {
				strBuilder.append("&#42;");
			} else if (txtCharArray[i] == '/') {
				strBuilder.append("&#47;");
			} else {
				strBuilder.append(txtCharArray[i]);
			}
		}
		
		return strBuilder.toString();
	}
	
	/*=================================================================
		将文本依CSV(Comma Separated Values)格式输出
		以0开头的数字前加单引号，否则剔除逗号和双引号，结果用双引号包起来
		
		回车符号不处理
	=================================================================*/
	public static String getCSVString(Object text) {
		String result = StringTool.getString(text);
		
		// Only text of two or more chars that is all digits and starts with 0 gets a leading
		// single quote, so 0123 becomes "'0123". A lone 0 or any other text instead loses every
		// comma and double quote, so a,b"c becomes "abc".
		if (result.matches("0\\d{1,}")) {
			result = "'" + result;
		} else {
			result = result.replaceAll("[\",]", "");
		}
		
		return "\"" + result + "\"";
	}
	
	/**
	 * 编码文本
	 * 字节倒序排列，原偶数位加1，奇数位减1
	 * 
	 * @param sourceText
	 * @return
	 */
	public static String encode(String sourceText) {
		// Worked through for two bytes a,b: index 1 is odd, so b-1 goes first; index 0 is even, so
		// a+1 follows, giving b-1,a+1 (each value wraps within the byte range). Bytes come from,
		// and return to, a String through the platform default charset.
		byte[] sourceByteArray = sourceText.getBytes(), 
			encodeByteArray = new byte[sourceByteArray.length];
		int j = 0;
		
		for (int i = sourceByteArray.length - 1; i >= 0; i--) {
			if (i % 2 == 0) {
				encodeByteArray[j] = (byte)(sourceByteArray[i] + 1);
			} else {
				encodeByteArray[j] = (byte)(sourceByteArray[i] - 1);
			}
			
			j++;
		}
		
		return new String(encodeByteArray);
	}
	
	/**
	 * 将十六进制字符串数据进行解码
	 * @param hexString
	 * @return
	 */
	public static String decodeHexString(String hexString) {
		StringBuilder decodeBuffer = new StringBuilder();
		
		// Every two hex digits become one char from 0 to 255, so 4142 gives AB. An odd-length
		// input makes the last substring run past the end and throw, and non-hex digits make
		// parseInt throw.
		for (int i = 0; i < hexString.length(); i += 2) {
			char unicodeChar = (char)Integer
					.parseInt(hexString.substring(i, i + 2), 16);
			decodeBuffer.append(unicodeChar);
		}
		
		return decodeBuffer.toString();
	}
	
	/**
	 * 解码文本
	 * 字节倒序排列，依长度奇偶决定各位加1或减1，还原 encode 的结果
	 * @param sourceText
	 * @return
	 */
	public static String decode(String sourceText) {
		byte[] sourceByteArray = sourceText.getBytes(), 
			decodeByteArray = new byte[sourceByteArray.length];
		int j = 0;
		
		// Reversal moves index i to n-1-i. With an even length every index changes parity, so
		// encode's own rule undoes its adjustments. With an odd length parity is kept, so the
		// signs must flip. For n=2, b-1,a+1 comes back as a,b.
		if (sourceByteArray.length % 2 == 0) {
			for (int i = sourceByteArray.length - 1; i >= 0; i--) {
				if (i % 2 == 0) {
					decodeByteArray[j] = (byte)(sourceByteArray[i] + 1);
				} else {
					decodeByteArray[j] = (byte)(sourceByteArray[i] - 1);
				}
				
				j++;
			}
		} else {
			for (int i = sourceByteArray.length - 1; i >= 0; i--) {
				if (i % 2 == 0) {
					decodeByteArray[j] = (byte)(sourceByteArray[i] - 1);
				} else {
					decodeByteArray[j] = (byte)(sourceByteArray[i] + 1);
				}
				
				j++;
			}
		}
		
		return new String(decodeByteArray);
	}
	
	/*=================================================================
	将字符转换为 \\uXXXX 形式的 Unicode 编码
	=================================================================*/
	public static String getCharUnicode(char codeChar) {
		int ascII = codeChar;
		String hexTest = Integer.toHexString(ascII);
		return "\\u" + leftPad(hexTest, 4, '0');
	}
	
	public static String decodeUnicodeChar(String code) {
		String result;
		
		// The whole string must be a backslash, a u and exactly four hex digits. Anything else
		// prints a message and returns an empty string.
		if (code.matches("\\\\u([0-9a-fA-F]{4})")) {
			int number = Integer.parseInt(code.substring(2), 16);
			result = String.valueOf((char)number);
		} else {
			System.out.println("字符串不合法！");
			result = "";
		}
		
		return result;
	}
	
	/*=================================================================
	 在左侧补上指定字符，直到达到指定长度
	=================================================================*/
	public static String leftPad(Object rawString, int completionLen, char letter) {
		// A null counts as empty text; other objects are rendered with String.valueOf, not
		// StringTool, so no trimming happens here.
		rawString = (rawString == null) ? "" : rawString;
		String c = (completionLen <= 0) 
			? String.valueOf(rawString) : String.valueOf(rawString);
		int  l = c.length();
		
		// Text already longer than completionLen comes back unchanged, as does any text when
		// completionLen is zero or less. Otherwise the letter is prepended until the length
		// reaches completionLen, so "7" with 3 and '0' gives "007".
		if (c.length() > completionLen) {
			//无处理，为超长度，显示用
		} else {
			for (int j = l; j < completionLen; j++) {
				c = letter + c;
			}
		}
		
		return c;
	}
	
	/*=====================================================================
		将文本开头的指定字符剔除
	=====================================================================*/
	public static String leftTrim(Object text, char trimCh) {
		String result;
		
		if (text == null) {
			result = "";
		} else {
			// StringTool trims whitespace before the leading run of trimCh is skipped, so " 00120"
			// with '0' gives "120".
			String txt = StringTool.getString(text);
			char[] txtArray = txt.toCharArray();
			StringBuilder strBuilder = new StringBuilder();

			// l works as a flag: it is 0 while still inside the leading run and 1 once the first
			// other char has been kept, after which every char is copied.
			for (int i = 0, l = 0; i < txtArray.length; i++) {
				if (l == 0) {
					//跳过开头的指定字符，遇到其他字符后开始记录
					if (txtArray[i] == trimCh || txtArray[i] == trimCh) {
						continue;
					} else {
						l = 1;
						strBuilder.append(txtArray[i]);
					}
				} else {
					strBuilder.append(txtArray[i]);
				}
			}

			result = strBuilder.toString();
		}
		
		return result;
	}
	
	/*=====================================================================
		换行标签转换，只处理换行
		将换行转换为程序内的换行口令
	=====================================================================*/
	public static String getTextString(Object object) {
		// Text is trimmed first, so newlines at either end are dropped instead of becoming
		// markers. Only \n is replaced, so a \r before it stays in the output.
		char[] txtArray = StringTool.toCharArray(object);
		StringBuilder strBuilder = new StringBuilder();

		for (int i = 0; i < txtArray.length; i++) {
			//只寻换行
			if (txtArray[i] == '\n') {
				//换行替换为程序换行口令
				strBuilder.append(StringFormatTool.PROGRAM_LINE_SEPARATOR);
			} else {
				//剩下文本
				strBuilder.append(txtArray[i]);
			}
		}
		
		return strBuilder.toString();
	}
	
	/**
	 * 解码文本串转换成系统文本串
	 * @param text
	 * @return
	 */
	public static String decodeTextString(Object text) {
		// Each PROGRAM_LINE_SEPARATOR marker becomes a newline, after the input is trimmed and a
		// null is turned into empty text.
		String object = StringTool.getString(text);
		return object.replace(StringFormatTool.PROGRAM_LINE_SEPARATOR, "\n");
	}
	
	/*==================================================
		一些符号无法被用在文件命名上，
		以下字符将被剔除
		["/\\\"?*|]
	==================================================*/
	public static String getFileNameString(Object text) {
		String txt = StringTool.getString(text);
		// Removes forward slash, backslash, double quote, question mark, asterisk and vertical
		// bar. Four backslashes in the Java source are needed for the regex to match one
		// backslash.
		return txt.replaceAll("[/\\\\\"?*|]", "");
	}
	
	/**
	 * Unlike decodeTextString, the text is neither trimmed nor null-checked, so a null argument
	 * throws.
	 */
	public static final String programmeLineSeparatorChangeToSystem(final String text){
		String result = text.replace(StringFormatTool.PROGRAM_LINE_SEPARATOR, 
				"\n");
		return result;
	}
	
	/**
	 * Inverse of programmeLineSeparatorChangeToSystem; in a \r\n pair the \r stays in front of the
	 * marker.
	 */
	public static final String systemLineSeparatorChangeToProgramme(final String text){
		String result = text.replace("\n", 
				StringFormatTool.PROGRAM_LINE_SEPARATOR);
		return result;
	}
	
	public static final boolean matches(String src, String regex){
		// The regex must match the whole string, not just a part of it, as String.matches
		// requires.
		return src.matches(regex);
	}
	
	/**
	 * 获取字符的md5
	 * @param inStr
	 * @return
	 */
	public static String getMD5String(String inStr) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Bytes come from the platform default charset, so the digest of non-ASCII text
			// depends on the JVM it runs on.
			byte[] byteArray = inStr.getBytes();
			byte[] md5Bytes = md5.digest(byteArray);
			char[] strDigest = new char[md5Bytes.length * 2];
			
			int k = 0;
			for (int i = 0; i < md5Bytes.length; i++) {
				byte by = md5Bytes[i];
				// The byte is sign-extended to int before >>>, and & 0xf keeps only the high
				// nibble, so byte 0xAB gives A then B. The 16 digest bytes become 32 uppercase hex
				// chars.
				strDigest[k++] = hexDigits[by >>> 4 & 0xf];
				strDigest[k++] = hexDigits[by & 0xf];
			}
			
			return new String(strDigest);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 首字符大寫轉换
	 * @param text
	 * @return
	 */
	public static String firstUpper(String text) {
		String result = null;
		if (text != null) {
			StringBuilder sb = new StringBuilder();
			// Only index 0 is changed. A null gives null, and an empty string gives an empty
			// string.
			char[] c = text.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (i == 0) {
					c[i] = Character.toUpperCase(c[i]);
				}
				sb.append(c[i]);
			}
			
			result = sb.toString();
		}
		return result;
	}
	
	
	//小寫首字符數據
	public static String firstLower(String text) {
		String result = null;
		if (text != null) {
			StringBuilder sb = new StringBuilder();
			char c[] = text.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (i == 0) {
					// Mirrors firstUpper with lower case; the rest of the text is copied
					// untouched.
					c[i] = Character.toLowerCase(c[i]);
				}
				sb.append(c[i]);
			}
			
			result = sb.toString();
		}
		return result;
	}
}
