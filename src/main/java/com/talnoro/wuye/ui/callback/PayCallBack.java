/*
 * Three no-argument callbacks that signal an operation has started, succeeded or failed.
 */
package com.talnoro.wuye.ui.callback;

public interface PayCallBack {
	public void onStart();
	public void onSuccess();
	public void onFailure(); 
}
