/*
 * Request outcome; AsyncTcpClient uses 0 for success, 100 for an empty reply or flag 0, 101 for
 * parse failures, 102 for missing parameters.
 */
package com.talnoro.wuye.net;

public final class ErrorCode {
	// 标识错误码 0为成功 其他为错误
	public int code;
	// 异常信息对象
	public Throwable throwable;
	// 错误原因 如code对应的中文意义和result为null的原因
	public String cause;

	public ErrorCode(int code, Throwable throwable, String cause) {
		super();
		this.code = code;
		this.throwable = throwable;
		this.cause = cause;
	}
}
