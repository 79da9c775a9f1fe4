/*
 * Single-method listener; callers implement the no-argument Set to run on the event.
 */
package com.talnoro.wuye.util;

/**点击事件监听接口*/
public interface SetDialogClick {
	void Set();
}
