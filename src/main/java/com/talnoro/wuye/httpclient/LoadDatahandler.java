/*
 * Abstract xUtils string callback whose start and failure hooks, plus two extra String overloads,
 * default to empty bodies, so subclasses override only what they use.
 */
package com.talnoro.wuye.httpclient;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class LoadDatahandler extends RequestCallBack<String> {
	
	public void onSuccess(String t) {

	}

	public void onFailure(String error, String msg) {

	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		
	}
	@Override
	public void onStart() {
		
	}

	

}
