/*
 * Callback interface: Set receives a position and an int, SetDel receives nothing.
 */
package com.talnoro.wuye.util;

public interface SetClick {
	void Set(int position,int c);
	void SetDel();
	
}
