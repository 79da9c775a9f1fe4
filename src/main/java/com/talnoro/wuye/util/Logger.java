package com.talnoro.wuye.util;

import android.util.Log;

/**
 * Static logging facade over android.util.Log. A message prints only when LOG_LEVEL is strictly
 * greater than its level constant. With the default of 6 every level prints, since 6 > 5 (VERBOS).
 * With level 3 only ERROR (1) and WARN (2) print. With 0 or below nothing prints.
 */
public class Logger {

	/** 日志TAG前缀常量 */
	private static final String TAG_PREFIX = "WUYE";

	/*
	 * I logcat使用的一个标识，由log.info(String Message)得到，标识info调试信息，代表软件启动后表示运行到一些运行点的信息。
	 * E logcat使用的一个标识，作用同log.error(String Message)。由系统自动产生的ERROR级别的异常信息。
	 * W logcat使用的一个标识，作用同 log.warning(String Message)。警告的调试信息，代表可能会影响以后功能的异常捕获等信息。
	 * D logcat使用的一个标识，作用同 log.debug(String Message)。debug模式下输出的调试信息。对分析软件流程很有帮助。
	 * V(Verbose)：显示全部信息 I(Information)：显示次要信息 D(Debug)：显示调试信息 W(Warning)：显示警告信息
	 * E(Error)：显示错误信息 F(Fatal)：显示致命错误信息 S(Silent)：显示没有信息
	 */
	private static int LOG_LEVEL = 6;
	/**
	 * These numbers only matter through the strict ">" comparisons below; ERROR has the lowest
	 * value so it survives the lowest nonzero LOG_LEVEL.
	 */
	private static int INFO = 3;
	private static int ERROR = 1;
	private static int WARN = 2;
	private static int DEBUG = 4;
	private static int VERBOS = 5;

	/** 是否写日志文件 */
	private static boolean IS_WRITE_LOG_FILE = false;

	/**
	 * LOG_LEVEL is static, so creating any Logger instance silences logging for the whole process
	 * until setLogLevel is called again.
	 */
	public Logger() {
		LOG_LEVEL = 0; // 不打印任何日志
	}

	/**
	 * 设置打印日志级别
	 * 
	 * @param level
	 *            日志级别
	 */
	public static void setLogLevel(int level) {
		// Any int is accepted; values of 1 or less print nothing, and values of 6 or more print
		// everything.
		LOG_LEVEL = level;
	}

	/**
	 * 设置是否写日志文件
	 * 
	 * @param iswrite
	 *            是否写
	 */
	public static void setWriteLogFile(boolean iswrite) {
		// The flag is read by every log method, but each file-writing branch has an empty body, so
		// setting it changes no output.
		IS_WRITE_LOG_FILE = iswrite;
	}

	/**
	 * 判断是否打印日志
	 * 
	 * @return <code>true</code> 是 <code>false</code> 否
	 */
	public static boolean printLog() {
		// Reports only whether the level is above 0. A level of 1 returns true even though no
		// method prints at that level.
		return LOG_LEVEL > 0;
	}

	/**
	 * Send an {@link #INFO} log with tag .
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#i(String, String)
	 */
	public static void i(String tag, String msg) {
		if (LOG_LEVEL > INFO) {
			// Prefixing with "" turns a null msg into the text "null" instead of passing null to
			// Log.
			Log.i(tag, "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send an {@link #ERROR} log with tag.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#e(String, String)
	 */
	public static void e(String tag, String msg) {
		if (LOG_LEVEL > ERROR) {
			Log.e(tag, "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #VERBOS} log with tag.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#v(String, String)
	 */
	public static void v(String tag, String msg) {
		if (LOG_LEVEL > VERBOS) {
			Log.v(tag, "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #DEBUG} log with tag.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#d(String, String)
	 */
	public static void d(String tag, String msg) {
		if (LOG_LEVEL > DEBUG) {
			Log.d(tag, "" + msg);

			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #WARN} log with tag.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#w(String, String)
	 */
	public static void w(String tag, String msg) {
		if (LOG_LEVEL > WARN) {
			Log.w(tag, "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #WARN} log with tag and throwable(message is the exception message).
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @see Log#w(String, Throwable)
	 */
	public static void w(String tag, Throwable throwable) {
		// A null throwable is skipped entirely rather than logged.
		if (throwable != null && LOG_LEVEL > WARN) {
			Log.w(tag, throwable);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #WARN} log with throwable(message is the exception message).
	 * 
	 * @see Log#w(String, Throwable)
	 */
	public static void w(Throwable throwable) {
		if (throwable != null && LOG_LEVEL > WARN) {
			Log.w(getClassName(), throwable);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * 取日志TAG：有前缀时用前缀，否则用调用者的类名
	 * 
	 * @return
	 */
	private static String getClassName() {
		String result;
		// TAG_PREFIX is a non-empty constant, so every tagless method logs under "WUYE" and the
		// stack-trace branch does not run.
		if ((TAG_PREFIX).length() > 0) {
			result = TAG_PREFIX;
		} else {
			StackTraceElement[] sts = Thread.currentThread().getStackTrace();
			String className = sts[4].getClassName();
			// Keeps only the simple class name after the last dot; with no dot, lastIndexOf gives
			// -1 and the whole name is kept.
			result = className.substring(className.lastIndexOf(".") + 1);
		}
		return result;
	}

	/**
	 * Send an {@link #INFO} log .
	 * 
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#i(String, String)
	 */
	public static void i(String msg) {
		if (LOG_LEVEL > INFO) {
			Log.i(getClassName(), "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send an {@link #ERROR} log .
	 * 
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#e(String, String)
	 */
	public static void e(String msg) {
		if (LOG_LEVEL > ERROR) {
			Log.e(getClassName(), "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #VERBOS} log .
	 * 
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#v(String, String)
	 */
	public static void v(String msg) {
		if (LOG_LEVEL > VERBOS) {
			Log.v(getClassName(), "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #DEBUG} log.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#d(String, String)
	 */
	public static void d(String msg) {
		if (LOG_LEVEL > DEBUG) {
			Log.d(getClassName(), "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

	/**
	 * Send a {@link #WARN} log.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 * @see Log#w(String, String)
	 */
	public static void w(String msg) {
		if (LOG_LEVEL > WARN) {
			Log.w(getClassName(), "" + msg);
			if (IS_WRITE_LOG_FILE) {
			}
		}
	}

}
