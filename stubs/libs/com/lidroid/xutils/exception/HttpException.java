/* Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (xUtils 2 is not served by a registry). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
