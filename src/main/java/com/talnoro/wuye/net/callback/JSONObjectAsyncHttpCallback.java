/*
 * Gives empty, no-op bodies to every AsyncHttpCallback method except onDataTaskSuccess with a
 * JSONObject, which the abstract class leaves to subclasses; they may override the others when
 * they need start, failure or progress events.
 */
package com.talnoro.wuye.net.callback;

import org.json.JSONArray;

/**
 * 网络操作通用回调实现,返回类型为JSONObject
 */
public abstract class JSONObjectAsyncHttpCallback implements AsyncHttpCallback {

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
	public void onDataTaskSuccess(int statusCode, JSONArray response) {

	}

	/**
	 * 进度回调
	 */
	@Override
	public void onDataProgress(long bytesWritten, long totalSize) {

	}

}
