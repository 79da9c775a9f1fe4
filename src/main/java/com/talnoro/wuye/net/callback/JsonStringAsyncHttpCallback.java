/*
 * Gives empty, no-op bodies to every AsyncHttpCallback method except onDataTaskSuccess with a
 * String, which the abstract class leaves to subclasses; they may override the others when they
 * need start, failure, progress or JSON results.
 */
package com.talnoro.wuye.net.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络操作通用回调实现,返回类型为字符串
 */
public abstract class JsonStringAsyncHttpCallback implements AsyncHttpCallback {

	/**
	 * 请求开始
	 */
	@Override
	public void onDataTaskStart() {

	}

	@Override
	public void onDataTaskSuccess(int statusCode, JSONObject response) {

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
