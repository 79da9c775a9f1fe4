package com.talnoro.wuye.listener;

/**
 * Callback reporting whether an operation succeeded, with any number of untyped result values.
 */
public interface OnResultListener {
	void onResult(boolean success,Object... args);
}
