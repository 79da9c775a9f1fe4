/*
 * Shares one xUtils HttpUtils client with a 10-second timeout behind a lazily created instance.
 * Its post methods send a map serialized to JSON as the body. getInstance must run before any
 * post, since the client is created only there; its Context argument is not used. Each post
 * appends lang=zh_tw to the URL.
 */
package com.talnoro.wuye.httpclient;

import android.content.Context;
import android.util.Log;

import com.talnoro.wuye.util.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyHttpClient {
	static private MyHttpClient myHttpClient = null;
	static private HttpUtils asyncHttpClient = null;

	public static MyHttpClient getInstance(Context context) {
		if (myHttpClient == null) {
			myHttpClient = new MyHttpClient();
			asyncHttpClient = new HttpUtils();
			asyncHttpClient.configTimeout(10000);

		}
		return myHttpClient;
	}

	public void post(String url, final LoadDatahandler loadDataHandler) {

		post(url, null, loadDataHandler);

	}

	public <T> void post(String url, Map<String, Object> map,
			RequestCallBack<T> loadDataHandler) {
		System.out.println("进入post");
		// login URLs carry no query string yet, others already do
		if (url.substring(url.length() - 10, url.length()).contains("salesLogin")) {
			url+="?lang=zh_tw";
		} else {
			url += "&lang=zh_tw";
		}
		
		
		asyncHttpClient.send(HttpRequest.HttpMethod.POST, url, converParams(map),
				loadDataHandler);
	}

	/**
	 * Applies the same URL rule as above, but on the last five characters and "login", and the
	 * body is always the JSON of an empty map.
	 */
	public <T> void post(String url,
			RequestCallBack<T> loadDataHandler) {
		System.out.println("进入post");
		Map<String, Object> map = new HashMap<String, Object>();
		if (url.substring(url.length() - 5, url.length()).contains("login")) {
			url+="?lang=zh_tw";
		} else {
			url += "&lang=zh_tw";
		}
		
		
		asyncHttpClient.send(HttpRequest.HttpMethod.POST, url, converParams(map),
				loadDataHandler);
	}

	/**
	 * Wraps the JSON in a UTF-8 string entity sent as application/json. If that encoding were
	 * rejected, the params would go out with no body.
	 */
	public RequestParams converParams(Map<String, Object> map) {
		
		RequestParams params = new RequestParams();

		params.setContentType("application/json");
		String json = JsonUtil.mapToJson(map);
		Log.i("tag", json+"-----json");
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

}
