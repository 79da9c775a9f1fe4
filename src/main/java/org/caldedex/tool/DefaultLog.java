/*
 * Writes log lines to the console or to one file per day, filtered by a numeric level. Settings
 * are read from the params_util configuration through ParamsTool when an instance is built, and
 * getInstance lazily creates one shared instance and reuses it after that. log builds a header
 * from the first stack frame outside the logging classes, then passes the text to forceLog, which
 * in file mode calls initPrintStream to open or switch the dated file before printing.
 */
package org.caldedex.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.caldedex.lang.HKFLog;

/**
 * 该类主要用于获取日志信息<br>
 * 日志在params_util中配置。<br>
 * 可以通过static方法获取该类的单例模式返回值<br>
 * 最简单的使用方法： DefaultLog.getInstance().log("要输出的日志",级别);
 */
public final class DefaultLog implements HKFLog{
	
	private static DefaultLog instance = null;
		
	/**
	 * Name of the file that ps writes to now; initPrintStream compares it with today's name to
	 * decide whether to reopen.
	 */
	private String fileName;
	private PrintStream ps;
	private boolean setSysOut;

	private boolean logSwitch;
	private int logLevel;
	private String logWay;
	private String logFilePath;
	public DefaultLog(){
		ps = null;
		setSysOut = false;
		
		logSwitch = ParamsTool.getBoolean("params_util" , "log_switch");
		// With log_level 3, log keeps ERROR, EXCEPTION and MESSAGE and drops INFO and DEBUG.
		logLevel = ParamsTool.getInt("params_util" , "log_level",3);
		logWay = ParamsTool.getString("params_util" , "log_way","console");
		logFilePath = ParamsTool.getString("params_util" , "log_file_path","resources/log/");
		setSysOut = ParamsTool.getBoolean("params_util", "log_sys_out");
	}
	
	/**
	 * 获取该类的默认对象实例本机实例只有一个
	 * @return
	 */
	public static DefaultLog getInstance(){
		if(instance == null){
			instance = new DefaultLog();
		}
		return instance;
	}
	
	/**
	 * Synchronized so two callers cannot swap ps at the same time. The new stream is opened before
	 * the old one is closed, and if opening fails, ps and fileName stay as they were. logFilePath
	 * is joined directly to the name, so it needs a trailing separator.
	 */
	private synchronized void initPrintStream(){
		String nowDayFileName = CalendarTool.getString("yyyyMMdd") + "_log.txt";
		if(!nowDayFileName.equals(fileName)){
			File file = new File(logFilePath + nowDayFileName);
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			try {
				FileOutputStream fos = new FileOutputStream(file,true);//true表示追加写入
				if(ps != null){//先关闭之前
					ps.flush();
					ps.close();
				}
				ps = new PrintStream(fos,true,"UTF-8");
				fileName = nowDayFileName;
				
				if(setSysOut){//标准输出也重定向到日志文件
					// Once redirected, System.out and System.err both write into the dated file,
					// so the console fallbacks in forceLog land there too.
					System.setOut(ps);
					System.setErr(ps);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void forceLog(String message){
		if("file".equals(logWay)){
			initPrintStream();
			if(ps != null){
				ps.println(message);
			}else{
				System.out.println(message);
			}
		}else{
			System.out.println(message);
		}
	}
	
	@Override
	public void log(String message, int level) {
		// Lower numbers are more severe: a message is kept when its level is at or below the
		// configured level.
		if(logLevel >= level){
			StackTraceElement[] ste = Thread.currentThread().getStackTrace();
			StackTraceElement lastSTE = null;
			StringBuilder sb = new StringBuilder();
			boolean flag = false;
			// Frames from LogTool.java and DefaultLog.java are passed over, and the first frame
			// after them is reported in the header as the caller.
			for (int i = 0; i < ste.length; i++) {
				if("LogTool.java".equals(ste[i].getFileName()) || "DefaultLog.java".equals(ste[i].getFileName())){
					flag = true;
				}else{
					if(flag){
						if(!"LogTool.java".equals(ste[i].getFileName())){
							lastSTE = ste[i];
							break;
						}
					}
				}
			}
			
			if(lastSTE != null){
				sb.append(lastSTE.getClassName() + " " + lastSTE.getMethodName()
					+ " " + lastSTE.getLineNumber() + "\n");
			}
			sb.append(getMessageLevel(level) + CalendarTool.getString(null) + " : ");
			sb.append(message + "\n");
			//在这里进行记录
			forceLog(sb.toString());
		}
	}
	
	/**
	 * 转内容换为要显示的内容名<br>
	 * 如转：HKFLog.DEBUG 为DEBUG : 
	 * @param level
	 * @return
	 */
	public String getMessageLevel(int level){
		String messgaeLevelStr;
		switch (level) {
		case DefaultLog.ERROR:
			messgaeLevelStr = "ERROR : ";
			break;
		case DefaultLog.EXCEPTION:
			messgaeLevelStr = "EXCEPTION : ";
			break;
		case DefaultLog.MESSAGE:
			messgaeLevelStr = "MESSAGE : ";
			break;
		case DefaultLog.INFO:
			messgaeLevelStr = "INFO : ";
			break;
		case DefaultLog.DEBUG:
			messgaeLevelStr = "DEBUG : ";
			break;
		default:
			messgaeLevelStr = "INFO : ";
			break;
		}
		return messgaeLevelStr;
	}

	@Override
	public final void setLogLevel(int level) {
		this.logLevel = level;
	}

	@Override
	public final int getLogLevel() {
		return this.logLevel;
	}
	
	public final boolean getLogSwitch() {
		return logSwitch;
	}

	public final void setLogSwitch(boolean logSwitch) {
		this.logSwitch = logSwitch;
	}
}
