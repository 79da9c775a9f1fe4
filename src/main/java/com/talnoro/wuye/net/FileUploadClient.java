/*
 * Uploads form fields and files as a POST, reporting through an AsyncHttpCallback. The
 * map-and-paths overload builds loopj RequestParams from the string fields and each existing file,
 * then passes them to the RequestParams overload, which only forwards to
 * AsyncHttpClientWrapper.getInstance().executePostRequest. The FileUploadClient instance itself is
 * created lazily on the first getInstance call.
 */
package com.talnoro.wuye.net;

import android.text.TextUtils;

import com.talnoro.wuye.net.callback.AsyncHttpCallback;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * 文件上传器
 */
public class FileUploadClient {
	private final static String CONTENT_TYPE = "multipart/form-data";

	private static FileUploadClient sClient = null;

	private FileUploadClient() {
	}

	public static FileUploadClient getInstance() {
		if (null == sClient) {
			sClient = new FileUploadClient();
		}
		return sClient;
	}

	public void upload(String url, Map<String, String> param, List<String> filePaths, final AsyncHttpCallback callback) {
		RequestParams params = null;
		if (null != param && !param.isEmpty()) {
			params = new RequestParams(param);
		} else {
			params = new RequestParams();
		}
		if (null != filePaths && !filePaths.isEmpty()) {
			// Null or empty paths and paths with no file on disk are skipped without notice; a
			// FileNotFoundException is only printed and the loop continues.
			for (String filePath : filePaths) {
				if (!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					if (file.exists()) {
						try {
							params.put("file", file, CONTENT_TYPE);
							params.put("file", file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		upload(url, params, callback);
	}

	public void upload(String url, RequestParams params, final AsyncHttpCallback callback) {
		AsyncHttpClientWrapper.getInstance().executePostRequest(url, params, callback);
	}
}
