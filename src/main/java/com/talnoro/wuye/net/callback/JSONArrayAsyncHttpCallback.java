/*
 * Gives empty, no-op bodies to every AsyncHttpCallback method except onDataTaskSuccess with a
 * JSONArray, which the abstract class leaves to subclasses; they may override the others when they
 * need start, failure or progress events.
 */
package com.talnoro.wuye.net.callback;

import org.json.JSONObject;

/**
 * 网络操作通用回调实现,返回类型为JSONArray
 */
public abstract class JSONArrayAsyncHttpCallback implements AsyncHttpCallback {

	/**
	 * 请求开始
	 */
	@Override
	public void onDataTaskStart() {

	}

	@Override
	public void onDataTaskSuccess(int statusCode, String responseString) {

	}

	/**
	 * 请求错误
	 */
	@Override
	public void onDataTaskFailure(int statusCode, Throwable throwable, String responseString) {

	}

	@Override
	public void onDataTaskSuccess(int statusCode, JSONObject response) {

	}

	/**
	 * 进度回调
	 */
	@Override
	public void onDataProgress(long bytesWritten, long totalSize) {

	}

}
