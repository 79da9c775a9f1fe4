/*
 * Receives AsyncTcpClient outcomes: onStart first, then either onSuccess or onFailure per finished
 * request.
 */
package com.talnoro.wuye.net;

import com.talnoro.wuye.bean.BeanModel;

/**
 * 请求回调
 */
public interface RequestCallback<T> {
	void onStart();

	void onSuccess(BeanModel<T> result);

	void onFailure(ErrorCode error);
}
