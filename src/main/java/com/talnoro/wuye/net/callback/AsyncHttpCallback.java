package com.talnoro.wuye.net.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络操作通用回调
 */
public interface AsyncHttpCallback {

	/**
	 * 开始执行网络任务
	 */
	void onDataTaskStart();

	/**
	 * 请求成功时响应该方法，字符串数据将通过参数【responseString】传入。
	 * 
	 * @param statusCode
	 *            状态码
	 * @param responseString
	 *            返回的字符串
	 */
	void onDataTaskSuccess(int statusCode, String responseString);

	/**
	 * 请求成功时响应该方法，JSONArray数据将通过参数【response】传入。
	 * 
	 * @param statusCode
	 *            状态码
	 * @param response
	 *            返回的JSONArray
	 */
	void onDataTaskSuccess(int statusCode, JSONArray response);

	/**
	 * 请求成功时响应该方法，JSONObject数据将通过参数【response】传入。
	 * 
	 * @param statusCode
	 *            状态码
	 * @param response
	 *            返回的JSONObject
	 */
	void onDataTaskSuccess(int statusCode, JSONObject response);

	/**
	 * 请求失败时响应该方法，同时将通过参数【responseString】输出错误信息
	 * 
	 * @param statusCode
	 *            状态码
	 * @param throwable
	 *            Throwable异常信息
	 * @param responseString
	 *            字符串错误信息
	 */
	void onDataTaskFailure(int statusCode, Throwable throwable, String responseString);

	/**
	 * 上传进度回调。
	 * 
	 * @param bytesWritten
	 *            已经上传的字节数
	 * @param totalSize
	 *            总共需要被上传的字节数
	 */
	void onDataProgress(long bytesWritten, long totalSize);

}
