/*
 * Success callback; Xpost calls Set with the raw response body when the status is "ok".
 */
package com.talnoro.wuye.util;

public interface SetSuccesClick {
	void Set(String backstr);
}
