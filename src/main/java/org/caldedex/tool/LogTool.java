/*
 * Fans each log call out to every registered HKFLog, starting with the default one registered when
 * the class loads; add and remove change which sinks receive later messages.
 */
package org.caldedex.tool;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.caldedex.lang.HKFLog;

public class LogTool {
	
	private static Set<HKFLog> logToolSet=new HashSet<HKFLog>();
	
	private static HKFLog systemHKFLog=null;
	
	/**
	 * Level numbers passed to log run from 1 for errors to 5 for debug; these fields are not
	 * final.
	 */
	public static int ERROR=1;
	
	public static int EXCEPTION=2;
	
	public static int MESSAGE=3;
	
	public static int INFO=4;
	
	public static int DEBUG=5;
	
	static{
		systemHKFLog=DefaultLog.getInstance();
		logToolSet.add(systemHKFLog);
	}

	public static void log(String message,int level){
		Iterator<HKFLog> it=logToolSet.iterator();
		while(it.hasNext()){
			HKFLog hkfLog=it.next();
			hkfLog.log(message, level);
		}
	}
	
	public static void add(HKFLog hkfLog){
		logToolSet.add(hkfLog);
	}
	
	public static void remove(HKFLog hkfLog){
		logToolSet.remove(hkfLog);
	}
	
	public static HKFLog getDefaultHKFLog(){
		return systemHKFLog;
	}
}
