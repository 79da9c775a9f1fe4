/*
 * Concrete AsyncHttpCallback whose six methods all do nothing, so it can be passed where no
 * reaction is wanted, or subclassed to override only the events of interest, with the rest
 * ignored.
 */
package com.talnoro.wuye.net.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络操作通用回调实现
 */
public class SimpleAsyncHttpCallback implements AsyncHttpCallback {

	@Override
	public void onDataTaskStart() {

	}

	@Override
	public void onDataTaskSuccess(int statusCode, JSONObject response) {

	}

	@Override
	public void onDataTaskSuccess(int statusCode, String responseString) {

	}

	@Override
	public void onDataTaskFailure(int statusCode, Throwable throwable, String responseString) {
	}

	@Override
	public void onDataTaskSuccess(int statusCode, JSONArray response) {

	}

	@Override
	public void onDataProgress(long bytesWritten, long totalSize) {

	}
}
