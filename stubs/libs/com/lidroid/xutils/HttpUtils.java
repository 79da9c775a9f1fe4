/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (xUtils 2 is not served by a registry): sends the request with
 * HttpURLConnection on a worker thread and calls the RequestCallBack back on the main thread with the reply body as
 * a String.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int timeout = 15000;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/**
	 * xUtils returns an HttpHandler from send that can cancel the request. This stub returns
	 * nothing, so a request it has started always runs to the end.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = request(method, url, params);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							// This stub always reports status 200 for any reply below 300. xUtils
							// reports the reply's actual status code.
							callBack.onSuccess(new ResponseInfo<T>((T) body, 200));
						}
					});
				} catch (final HttpException e) {
					fail(callBack, e);
				} catch (final Exception e) {
					fail(callBack, new HttpException(String.valueOf(e)));
				}
			}
		}, "xutils-http").start();
	}

	private <T> void fail(final RequestCallBack<T> callBack, final HttpException e) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method.name());
		HttpEntity entity = params == null ? null : params.getEntity();
		if (params != null && params.getContentType() != null) {
			conn.setRequestProperty("Content-Type", params.getContentType());
		}
		if (entity != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
		}
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
		}
		conn.disconnect();
		if (code >= 300) {
			throw new HttpException(code, conn.getResponseMessage());
		}
		return buf.toString("UTF-8");
	}
}
