/*
 * Logging contract with a settable numeric level; the constants number severities from ERROR at 1
 * to DEBUG at 5.
 */
package org.caldedex.lang;

public interface HKFLog
{
	public void setLogLevel(int logLevel);
	public int getLogLevel();
	public void log(String message , int level);
	
	public static final int ERROR = 1;
	public static final int EXCEPTION = 2;
	public static final int MESSAGE = 3;
	public static final int INFO = 4;
	public static final int DEBUG = 5;
}
