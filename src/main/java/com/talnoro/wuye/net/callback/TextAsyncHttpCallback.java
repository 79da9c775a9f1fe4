/*
 * Gives empty, no-op bodies to the start, failure, progress and both JSON success methods, and
 * redeclares onDataTaskSuccess with a String as abstract, so every subclass must handle the
 * plain-text reply while the other events are ignored.
 */
package com.talnoro.wuye.net.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络操作通用回调实现,返回类型为string，不作任何请求前后响应处理
 */
public abstract class TextAsyncHttpCallback implements AsyncHttpCallback {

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

	/**
	 * 请求成功
	 */
	@Override
	public abstract void onDataTaskSuccess(int statusCode, String responseString);

}
