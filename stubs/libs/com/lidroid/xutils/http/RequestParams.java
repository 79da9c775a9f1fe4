/* Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: the body and content type of a request. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {
	private String contentType;
	private HttpEntity bodyEntity;

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getEntity() {
		return bodyEntity;
	}
}
